package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.LorroTor.CameraEditor.MiddleActivity;
import com.LorroTor.CameraEditor.activities.StartCropActivity;

/** Shows the ready interstitial, then opens the crop screen on "tempImg". */
public class EditMoreTask extends AsyncTask<Void, Void, Void> {

    public final MiddleActivity activity;

    public EditMoreTask(MiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shown at once and dismissed in onPostExecute, before the ad.
        ProgressHelper.show(activity);
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            // Keeps the progress on screen briefly before the interstitial.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupted sleep just ends the wait early; the ad still follows.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // Dismissed before the ad so the dialog is not left over the interstitial or the crop
        // screen.
        ProgressHelper.dismiss();
        activity.adHelper.showAd(activity, new AdClosedListener() {
            @Override
            public void onAdClosed() {
                // No extras: StartCropActivity then reads "tempImg".
                activity.startActivity(new Intent(activity, StartCropActivity.class));
            }
        });
    }
}
