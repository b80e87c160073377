/*
 * Uses the activity as shared state. It reads imagePath, sourceBitmap and the smoothing engine,
 * decodes the source once if it is missing, and writes the result to smoothedBitmap and the image
 * view. The progress dialog covers the background step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.LorroTor.CameraEditor.activities.SkinSmoothningActivity;
import com.amnix.skinsmoothness.AmniXSkinSmooth;

/** Smooths and brightens the activity's image off the main thread and shows the result. */
public class SmoothImageTask extends AsyncTask<Void, Void, Bitmap> {

    public final SkinSmoothningActivity activity;
    public final int smoothingLevel;
    public final float brightnessLevel;

    public SmoothImageTask(SkinSmoothningActivity activity, int smoothingLevel, float brightnessLevel) {
        this.activity = activity;
        this.smoothingLevel = smoothingLevel;
        this.brightnessLevel = brightnessLevel;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ProgressHelper.show(activity);
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        // Each run starts again from the original, so the sliders never compound.
        if (activity.sourceBitmap == null) {
            // The decode runs on the background thread and is kept in the activity, so later runs
            // reuse it instead of reading the file again.
            activity.sourceBitmap = BitmapFactory.decodeFile(activity.imagePath);
        }
        AmniXSkinSmooth engine = activity.skinSmoothEngine;
        // Store, process and read back happen in this order on every run, so each result depends
        // only on this run's two levels.
        engine.storeBitmap(activity.sourceBitmap);
        engine.startFullBeauty(smoothingLevel, brightnessLevel);
        return engine.getBitmapAndFree();
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        ProgressHelper.dismiss();
        activity.smoothedBitmap = bitmap;
        activity.imageView.setImageBitmap(bitmap);
    }
}
