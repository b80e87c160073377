package unnamed;

import android.app.Activity;

/**
 * Interstitial helper over AdManager for one activity.
 */
public class AdHelper {

    public final Activity activity;

    /**
     * With loadNow false nothing is requested here; BaseActivity passes false.
     */
    public AdHelper(Activity activity, boolean loadNow) {
        this.activity = activity;
        if (loadNow) {
            AdManager.getInstance().loadInterstitialAd();
        }
    }

    public boolean isAdLoaded() {
        return AdManager.getInstance().isInterstitialReady();
    }

    public void showAd(Activity activity, AdClosedListener listener) {
        AdManager.getInstance().showInterstitialAd(activity, listener);
    }

    /**
     * Shows a ready interstitial and finishes the activity when it closes, or finishes at once.
     */
    public void show() {
        // Without a ready ad the activity finishes at once, so leaving never waits on an ad.
        if (isAdLoaded()) {
            showAd(activity, new AdClosedListener() {
                public void onAdClosed() {
                    activity.finish();
                }
            });
        } else {
            activity.finish();
        }
    }
}
