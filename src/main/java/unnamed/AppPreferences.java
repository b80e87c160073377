/*
 * Opens the private "app_preferences" file and keeps one editor on it. Writes through editor take
 * effect only after commit or apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved counters (SaveStickerTask counts "adStickCnt" here).
 */
public class AppPreferences {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }
}
