package unnamed;

/**
 * App-wide settings: the rating dialog comes back each time the back-press counter reaches ratingPromptCount.
 */
public class AppConfig {
    /**
     * Compared with the back-press counter; 3 means the prompt appears on the third press.
     */
    public static final int ratingPromptCount = 3;
}
