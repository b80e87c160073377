package unnamed;

/**
 * Told when an interstitial closes, so the caller can go on.
 */
public interface AdClosedListener {
    /**
     * The implementations here finish the screen or start the next one from this call.
     */
    void onAdClosed();
}
