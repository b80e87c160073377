/*
 * Builds the result intent in the background with the activity's last saved image path under
 * "myResult". Then, on the main thread, it hides the progress and shows the interstitial. Only
 * after the ad closes does the activity set RESULT_OK with that intent and finish, so the caller
 * receives the crop after the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.LorroTor.CameraEditor.activities.CropActivity;

/**
 * SaveCropTask's ad branch: shows the interstitial, then returns the saved crop as "myResult".
 */
public class CropUploadTask extends AsyncTask<Void, Void, Intent> {

    public final SaveCropTask task;

    public CropUploadTask(SaveCropTask task) {
        this.task = task;
    }

    @Override
    public Intent doInBackground(Void... voids) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("myResult", task.activity.lastImagePath);
        return resultIntent;
    }

    @Override
    public void onPostExecute(final Intent resultIntent) {
        ProgressHelper.dismiss();
        final CropActivity activity = task.activity;
        activity.adHelper.showAd(activity, new AdClosedListener() {
            public void onAdClosed() {
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        });
    }
}
