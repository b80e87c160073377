package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Loads the banner into a screen's ad layout.
 */
public class BannerHelper {

    public final Activity activity;

    public BannerHelper(Activity activity) {
        this.activity = activity;
    }

    public void load(LinearLayout layout) {
        // The banner is placed into the given layout through the shared AdManager.
        AdManager.getInstance().showBannerAd(activity, layout);
    }
}
