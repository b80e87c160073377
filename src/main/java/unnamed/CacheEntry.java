package unnamed;

import android.graphics.Bitmap;

// One filter result, kept with the path of the base snapshot it was computed from.
public class CacheEntry {
    /**
     * Checked against the top undo snapshot; any mismatch empties the whole cache.
     */
    public final String basePath;
    public final Bitmap bitmap;

    public CacheEntry(String basePath, Bitmap bitmap) {
        this.basePath = basePath;
        this.bitmap = bitmap;
    }
}
