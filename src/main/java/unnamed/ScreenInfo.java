/*
 * Hands out one shared instance. getStatusBarHeight looks up the system's status bar dimension by
 * name and returns 0 when the platform has no such resource.
 */
package unnamed;

import android.content.Context;

/**
 * Screen facts the sticker placement needs.
 */
public class ScreenInfo {

    public static ScreenInfo instance;

    public static ScreenInfo getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenInfo();
        }
        return instance;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
