package unnamed;

import android.content.Intent;

import com.LorroTor.CameraEditor.activities.HomeActivity;
import com.LorroTor.CameraEditor.activities.FrameActivity;

/**
 * After the interstitial of the frame pick closes, opens FrameActivity with the picture.
 */
public class FrameAdCallback implements AdClosedListener {

    public final HomeActivity activity;
    public final String path;

    public FrameAdCallback(HomeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    /**
     * Passes the path under "picture"; a null path is passed on as it is.
     */
    public void onAdClosed() {
        Intent intent = new Intent(activity, FrameActivity.class);
        intent.putExtra("picture", path);
        activity.startActivity(intent);
    }
}
