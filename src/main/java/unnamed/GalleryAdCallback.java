/*
 * Holds the home screen and a picked image path until the interstitial closes. It then starts
 * StartCropActivity with that path in the "picture" extra, which is where the crop screen reads
 * it.
 */
package unnamed;

import android.content.Intent;

import com.LorroTor.CameraEditor.activities.HomeActivity;
import com.LorroTor.CameraEditor.activities.StartCropActivity;

/**
 * After the interstitial of the gallery pick closes, opens StartCropActivity with the picture.
 */
public class GalleryAdCallback implements AdClosedListener {

    public final HomeActivity activity;
    public final String path;

    public GalleryAdCallback(HomeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void onAdClosed() {
        Intent intent = new Intent(activity, StartCropActivity.class);
        intent.putExtra("picture", path);
        activity.startActivity(intent);
    }
}
