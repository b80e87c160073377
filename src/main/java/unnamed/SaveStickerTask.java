/*
 * Writes a bitmap to a file as PNG off the main thread, showing a progress indicator before the
 * write and dismissing it after. It then passes the file path back to the sticker activity as its
 * result and finishes that activity. A stored save counter decides whether an interstitial ad is
 * offered first. The counter is reset after the ad branch and incremented otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.LorroTor.CameraEditor.R;
import com.LorroTor.CameraEditor.activities.StickerOperationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveStickerTask extends AsyncTask<Void, Void, Void> {

    public final Bitmap bitmap;
    public final StickerOperationActivity activity;
    public final File file;


    public SaveStickerTask(StickerOperationActivity activity, File file, Bitmap bitmap) {

        this.activity = activity;
        this.file = file;
        this.bitmap = bitmap;

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground; both result branches below dismiss this
        // indicator.
        ProgressHelper.show(activity);
    }

    @Override
    public Void doInBackground(Void... params) {
        // The stream is closed whether or not compress or flush throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // An IOException from opening, writing or flushing is only printed, and the task still
            // goes on to onPostExecute.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            Log.d("V1_Original : ", " : " + file.getAbsolutePath());
            fos.flush();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The counter is stored in shared preferences, and a missing key reads as 0, so successive
        // saves see 0, 1, 2 and then a reset.
        int adsCounter = activity.appPreferences.preferences.getInt("adStickCnt", 0);
        // Every third saved sticker shows an interstitial, then the counter resets.
        if (adsCounter == 2) {
            try {
                // The ad is shown only when a helper exists, ads are allowed and one is already
                // loaded; otherwise the activity finishes without an ad.
                if (activity.interstitialHelper != null && AdUtils.canShowAds(activity)) {
                    if (activity.interstitialHelper.isAdLoaded()) {
                        activity.interstitialHelper.showAd(activity, new StickerAdCallback(this));
                    }
                }
                // The result is set and the activity finished right after showAd returns, without
                // waiting for any ad callback.
                ProgressHelper.dismiss();
                Intent intent = new Intent();
                intent.putExtra("myResult22", file.getAbsolutePath());

                if (activity.stickerType == 0) {
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                if (activity.stickerType == 1) {

                    activity.setResult(Activity.RESULT_OK, intent);

                }

                activity.finish();


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try block, so the counter resets even if showing the ad or finishing
            // threw.
            AppPreferences appPreferences = activity.appPreferences;
            appPreferences.editor.putInt("adStickCnt", 0);
            appPreferences.editor.commit();
        } else {

            AppPreferences appPreferences = activity.appPreferences;
            // Reads the stored value again instead of using adsCounter; for example, 1 becomes 2,
            // so the next save takes the ad branch.
            appPreferences.editor.putInt("adStickCnt", appPreferences.preferences.getInt("adStickCnt", 0) + 1);
            appPreferences.editor.commit();
            ProgressHelper.dismiss();
            Intent intent = new Intent();
            intent.putExtra("myResult22", file.getAbsolutePath());
            if (activity.stickerType == 0) {
                activity.setResult(Activity.RESULT_OK, intent);
            }
            if (activity.stickerType == 1) {
                activity.setResult(Activity.RESULT_OK, intent);

            }
            activity.finish();
            // Only this branch sets the slide-out exit animation.
            activity.overridePendingTransition(0, R.anim.slide_out);

        }
    }


}
