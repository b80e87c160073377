/*
 * Runs the crop save off the main thread. onPreExecute shows the progress; doInBackground takes
 * the cropped bitmap from the activity's crop view and writes it as JPEG at quality 100 to a
 * timestamped file. onPostExecute hides the progress and opens MainActivity only if a file came
 * back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.LorroTor.CameraEditor.activities.MainActivity;
import com.LorroTor.CameraEditor.activities.StartCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * StartCropActivity's save: writes the crop under app_Images and opens the editor with it as "picture".
 */
public class CropApplyTask extends AsyncTask<Void, Void, File> {

    public final StartCropActivity activity;

    public CropApplyTask(StartCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        ProgressHelper.show(activity);
    }

    @Override
    public File doInBackground(Void... voids) {
        Bitmap bitmap = activity.cropImageView.getCroppedBitmap();
        // No cropped bitmap gives null, which onPostExecute treats as nothing to open.
        if (bitmap == null) return null;
        // The name is "crop_" plus the current milliseconds plus the editor's image suffix, in the
        // private "app_Images" directory.
        File file = new File(activity.getDir("Images", Context.MODE_PRIVATE), StringHelper.join("crop_", String.valueOf(System.currentTimeMillis())).append(EditorUtils.imageExtension).toString());
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            // On a write error the trace is logged and the file is still returned, so the editor
            // is opened with its path as usual.
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onPostExecute(File file) {
        ProgressHelper.dismiss();
        if (file == null) return;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("picture", file.getAbsolutePath());
        activity.startActivity(intent);
    }
}
