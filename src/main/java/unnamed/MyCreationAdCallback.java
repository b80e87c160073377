package unnamed;

import com.LorroTor.CameraEditor.activities.HomeActivity;

/**
 * After the interstitial of "my creations" closes, opens the saved photos.
 */
public class MyCreationAdCallback implements AdClosedListener {

    public final HomeActivity activity;

    public MyCreationAdCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The saved photos open only after the ad is gone, not under it.
     */
    public void onAdClosed() {
        activity.openMyPhotosActivity();
    }
}
