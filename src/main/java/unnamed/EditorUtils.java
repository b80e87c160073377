package unnamed;

import android.content.res.Resources;

/**
 * Editor-wide values: the saved image suffix, screen size and dp conversion.
 */
public class EditorUtils {

    public static String imageExtension = ".jpg";

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
