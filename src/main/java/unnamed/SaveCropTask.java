/*
 * Saves the cropped image from CropActivity as a PNG in the app's private Images directory on a
 * background thread, then hands its path back to the caller. A progress indicator is shown before
 * the work starts. Afterward, if an ad helper exists, ads are allowed and an ad is loaded, the
 * work passes to CropUploadTask. Otherwise the progress is dismissed and the activity finishes
 * with the path in the "myResult" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.LorroTor.CameraEditor.R;
import com.LorroTor.CameraEditor.activities.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveCropTask extends AsyncTask<Void, Void, Void> {

    public final CropActivity activity;

    public SaveCropTask(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ProgressHelper.show(activity);
    }

    @Override
    public Void doInBackground(Void... voids) {
        // calculateSize sets targetWidth and targetHeight on the shared utility, which the next
        // line reads, so these two calls must stay in this order.
        ImageUtility calculator = ImageUtility.getInstance(activity.getApplicationContext());
        Bitmap bitmap = activity.cropImageView.getCroppedBitmap();
        calculator.calculateSize(bitmap);
        bitmap = Bitmap.createScaledBitmap(bitmap, calculator.targetWidth, calculator.targetHeight, true);
        Context applicationContext = activity.getApplicationContext();
        String fileName = StringHelper.newBuilder("crop").append(System.currentTimeMillis()).toString();
        File dir = new ContextWrapper(applicationContext).getDir("Images", Context.MODE_PRIVATE);
        // The file is named "snap_crop" followed by the current time in milliseconds and the
        // editor's image extension, so each save gets a new name.
        File file = new File(dir, StringHelper.join("snap_", fileName).append(EditorUtils.imageExtension).toString());
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (IOException e) {
            // A write failure is only logged and not rethrown, so the path below is set either
            // way.
            e.printStackTrace();
        }
        // lastImagePath is written on the background thread and read in onPostExecute, which runs
        // after doInBackground returns.
        activity.lastImagePath = Uri.parse(file.getAbsolutePath()).toString();
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);

        try {
            // The null check short-circuits, so canShowAds is not called when there is no ad
            // helper.
            if (activity.adHelper == null || !AdUtils.canShowAds(activity)) {

                ProgressHelper.dismiss();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("myResult", activity.lastImagePath);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                Log.d("V1_Original : ", " : " + activity.lastImagePath);
                activity.finish();
            } else {
                if (activity.adHelper.isAdLoaded()) {
                    // This branch neither dismisses the progress nor finishes the activity;
                    // CropUploadTask receives this task instead.
                    new CropUploadTask(this).execute(new Void[0]);

                } else {
                    ProgressHelper.dismiss();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("myResult", activity.lastImagePath);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    Log.d("V1_Original : ", " : " + activity.lastImagePath);
                    activity.finish();
                }
            }
        }
        catch (Exception exception) {
            // Any exception while choosing the path is logged, and the exit transition below still
            // runs.
            exception.printStackTrace();
        }
        activity.overridePendingTransition(0, R.anim.slide_out);
    }
}
