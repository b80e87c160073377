/*
 * The constructor decides the path: the MiddleActivity one leaves file and bitmap null, which
 * later selects the ad branch and the cast in onPostExecute. On both paths the shared progress
 * dialog is shown before the background step and dismissed after it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.LorroTor.CameraEditor.MiddleActivity;
import com.LorroTor.CameraEditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * With a file: writes the bitmap to it and returns its path to the caller as "myResult".
 * Without one (MiddleActivity): shows the ready interstitial, then saves the result image.
 */
public class SaveImageTask extends AsyncTask<Void, Void, Void> {

    public final Activity activity;
    public final File file;
    public final Bitmap bitmap;

    public SaveImageTask(MiddleActivity activity) {
        this(activity, null, null);
    }

    public SaveImageTask(Activity activity, File file, Bitmap bitmap) {
        this.activity = activity;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ProgressHelper.show(activity);
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            if (file == null) {
                // Keeps the progress on screen briefly before the interstitial.
                Thread.sleep(500);
            } else {
                FileOutputStream stream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument has no effect on the written file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            }
        } catch (IOException | InterruptedException e) {
            // Errors are only logged, so onPostExecute still runs and takes the same branch either
            // way.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        ProgressHelper.dismiss();
        if (file == null) {
            // A null file is taken to mean the activity is a MiddleActivity.
            final MiddleActivity middle = (MiddleActivity) activity;
            middle.adHelper.showAd(middle, new AdClosedListener() {
                @Override
                public void onAdClosed() {
                    middle.saveBitmapToStorage();
                }
            });
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("myResult", file.getAbsolutePath());
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
            // Called right after finish, so the slide-out animation applies to this screen's
            // close.
            activity.overridePendingTransition(0, R.anim.slide_out);
        }
    }
}
