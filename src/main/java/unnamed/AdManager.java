package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Lazily created singleton that owns the single banner view and the interstitial placement calls;
 * getInstance is not synchronized, so it should only be called from one thread.
 */
public class AdManager {

    public BannerView banner;

    public static AdManager instance;


    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isInterstitialReady() {
        return UnityAds.isReady("Interstitial_Android");
    }

    public void loadInterstitialAd() {
        Log.d("UnityTest", "loadInterstitialAd: in unity");
        UnityAds.load("Interstitial_Android");
    }


    /**
     * If the SDK reports ready the banner loads at once; otherwise the SDK is initialized and
     * the load runs after a fixed 3000 ms delay, with no check that initialization finished.
     */
    public void showBannerAd(Activity activity, LinearLayout layout) {
        if (UnityAds.isReady())
            loadBannerAd(activity, layout);
        else {
            UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", false, true);

            // Give the SDK time to initialize before requesting the banner.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd(activity, layout);
                }
            }, 3000);
        }
    }

    /**
     * With no banner this creates and loads one, and with an
     * existing banner it clears the layout and recurses once to load a new one.
     */
    public void loadBannerAd(final Activity activity, final LinearLayout layout) {
        Log.d("UnityTest", "showBannerAd: outside");

        if (banner == null) {
            Log.d("UnityTest", "showBannerAd: banner is null");
            banner = new BannerView(activity, "Banner_Android", new UnityBannerSize(320, 50));

            banner.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bannerAdView) {
                    Log.d("UnityTest", "onBannerLoaded: ");
                    // The layout is emptied first so it only ever holds the latest banner view.
                    if (layout.getChildCount() <= 0) {
                        layout.addView(bannerAdView);
                    } else {
                        layout.removeAllViews();
                        layout.addView(bannerAdView);

                    }
                }

                @Override
                public void onBannerClick(BannerView bannerAdView) {
                    Log.d("UnityTest", "onBannerClick: ");

                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                    Log.d("UnityTest", "onBannerFailedToLoad: ");

                }

                @Override
                public void onBannerLeftApplication(BannerView bannerAdView) {
                    Log.d("UnityTest", "onBannerLeftApplication: ");

                }
            });
            banner.load();


        } else {
            // Destroy the current banner and load a fresh one.
            banner.destroy();
            banner = null;
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }
            // Recursion ends after one step because banner was set to null above.
            loadBannerAd(activity, layout);
        }
    }


    /**
     * A new listener is registered on every call and removed in onUnityAdsFinish, which the SDK
     * also sends after a show error. If the ad is not ready, the listener is removed again and
     * listener.onAdClosed is called at once, so the caller goes on.
     */
    public void showInterstitialAd(Activity activity, AdClosedListener listener) {
        IUnityAdsListener unityListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                Log.d("UnityTest", "showInterstial: onUnityAdsReady: " + s);
            }

            @Override
            public void onUnityAdsStart(String s) {
                Log.d("UnityTest", "showInterstial: onUnityAdsStart: " + s);
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Log.d("UnityTest", "showInterstial: onUnityAdsFinish: " + finishState);

                // The next interstitial is requested before the caller is told the ad closed, so
                // it can be loading while the caller continues.
                loadInterstitialAd();
                Log.d("UnityTest", "showInterstial: onUnityAdsFinish: fffffffff");

                listener.onAdClosed();
                UnityAds.removeListener(this);

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Log.d("UnityTest", "onUnityAdsError: " + s + "   " + unityAdsError);

            }

        };

        Log.d("UnityTest", "showInterstial: ");

        UnityAds.addListener(unityListener);

        if (UnityAds.isReady("Interstitial_Android")) {
            Log.d("UnityTest", "showInterstial: ready");

            UnityAds.show(activity, "Interstitial_Android");
        } else {
            Log.d("UnityTest", "showInterstial: not ready");
            UnityAds.removeListener(unityListener);
            listener.onAdClosed();
        }

    }


    public void initialize(Activity activity) {
        UnityAds.initialize(activity, "YOUR_UNITY_GAME_ID", false, true);

    }

}
