package unnamed;

import android.app.Activity;

/**
 * One start's ad slot (1 to number_of_ads, rotated by the caller); load() requests its interstitial.
 */
public class AdsSlots {

    public final int slot;
    public final Activity activity;

    public AdsSlots(int slot, Activity activity) {
        this.slot = slot;
        this.activity = activity;
    }

    public void load() {
        // The request goes through the shared AdManager, the same for every slot.
        AdManager.getInstance().loadInterstitialAd();
    }
}
