/*
 * Keeps at most one dialog in a static field: show closes any earlier one first, and dismiss
 * always clears the field, even when nothing is showing.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one "please wait" dialog shown while a task works.
 */
public class ProgressHelper {

    public static ProgressDialog dialog;

    public static void show(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
