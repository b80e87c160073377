/*
 * Stores a true "ratingGiven" flag in the home screen's preferences before anything else. It then
 * tries to open the store page built from the package name and closes the dialog whatever
 * happened.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.LorroTor.CameraEditor.activities.HomeActivity;

/**
 * The rating dialog's okay: remembers that a rating was given and opens the app's store page.
 */
public class RateDialogOkayListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final Dialog dialog;

    public RateDialogOkayListener(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        activity.preferences.edit().putBoolean("ratingGiven", true).apply();
        // With no app to handle the link, the exception is only logged, so the flag stays set and
        // the dialog still closes.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
