package unnamed;

import android.app.Dialog;
import android.view.View;

import com.LorroTor.CameraEditor.activities.HomeActivity;

/**
 * The rating dialog's cancel: closes the dialog and lets the back press go on, closing the activity.
 */
public class RateDialogCancelListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final Dialog dialog;

    public RateDialogCancelListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // Finishing here lets the back press go through: Home closes.
        activity.finish();
    }
}
