package unnamed;

/** Remembers the path of the photo being framed. */
public class ImagePathStore {

    /**
     * Static, so there is one path per process; each set overwrites the last.
     */
    public static String path;

    public static void setPath(String path) {
        ImagePathStore.path = path;
    }
}
