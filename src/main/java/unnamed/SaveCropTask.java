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
        LoadingOverlay.show(activity);
    }

    @Override
    public Void doInBackground(Void... voids) {
        CropSizeCalculator calculator = CropSizeCalculator.create(activity.getApplicationContext());
        Bitmap bitmap = activity.cropImageView.getCroppedBitmap();
        calculator.measure(bitmap);
        bitmap = Bitmap.createScaledBitmap(bitmap, calculator.width, calculator.height, true);
        Context applicationContext = activity.getApplicationContext();
        String fileName = StringBuilders.create("crop").append(System.currentTimeMillis()).toString();
        File dir = new ContextWrapper(applicationContext).getDir("Images", 0);
        File file = new File(dir, StringBuilders.concat("snap_", fileName).append(ImageFileNames.extension).toString());
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.lastImagePath = Uri.parse(file.getAbsolutePath()).toString();
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);

        try {
            if (activity.adHelper == null || !ActivityChecks.isValid(activity)) {

                LoadingOverlay.hide();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("myResult", activity.lastImagePath);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                Log.d("V1_Original : ", " : " + activity.lastImagePath);
                activity.finish();
            } else {
                if (activity.adHelper.shouldShowAd()) {
                    new CropUploadTask(this).execute(new Void[0]);

                } else {
                    LoadingOverlay.hide();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("myResult", activity.lastImagePath);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    Log.d("V1_Original : ", " : " + activity.lastImagePath);
                    activity.finish();
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        activity.overridePendingTransition(0, R.anim.slide_out);
    }
}
