/*
 * Opens a private preferences file named after the package plus "_settings", kept apart from the
 * "app_preferences" file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// The editor's stored settings.
public class AppSettings {
    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_settings", Context.MODE_PRIVATE);
    }
}
