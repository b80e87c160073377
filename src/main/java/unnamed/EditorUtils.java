package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;

/**
 * Editor-wide values: the saved image suffix, screen size and dp conversion.
 */
public class EditorUtils {

    /**
     * Suffix of the crop_ and sticker_ file names; the crop is always written as JPEG.
     */
    public static String imageExtension = ".jpg";

    // Filter results by effect position, for the current base image; null when dropped.
    public static SparseArray<CacheEntry> cacheEntries;
    // The effect highlighted in the filter panel (0 = Original).
    public static int selectedFilter = 0;
    // How many tool buttons share the screen width in the editor's bottom bar.
    public static int toolsPerScreen = 5;

    public static int dpToPx(int dp) {
        // System metrics need no Context; 8 dp at density 2.75 gives 22 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
