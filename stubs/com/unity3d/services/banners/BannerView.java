// Stand-in for the Unity Ads banner view (an ad network; no ad server is reachable here): a load
// always reports failure to its listener.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void load() {
        // Always fails here; Unity Ads can instead report onBannerLoaded.
        if (listener != null) listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill"));
    }
}
