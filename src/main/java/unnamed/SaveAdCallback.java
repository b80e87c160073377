package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.LorroTor.CameraEditor.activities.Activity_PreviewActivity;

// After the interstitial shown on save: go on to the saved images, newest first.
public class SaveAdCallback implements AdClosedListener {
    public final Activity activity;

    public SaveAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(activity, Activity_PreviewActivity.class);
        // Position 0 is the newest saved image.
        intent.putExtra("position", 0);
        activity.startActivity(intent);
        // Finished, so back from the preview does not return here.
        activity.finish();
    }
}
