package unnamed;

import com.LorroTor.CameraEditor.activities.HomeActivity;

/**
 * After the interstitial of the camera capture closes, opens StartCropActivity with the picture,
 * as after a gallery pick.
 */
public class CameraAdCallback extends GalleryAdCallback {

    /**
     * Adds nothing to GalleryAdCallback, so camera and gallery pictures go on alike.
     */
    public CameraAdCallback(HomeActivity activity, String path) {
        super(activity, path);
    }
}
