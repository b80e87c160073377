// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import android.os.Bundle;
public abstract class AdManagerStub {
  public abstract String getAdUnitId(); public abstract boolean isLoading(); public abstract boolean loadAd(AdRequestParcel r);
  public abstract AdSizeInfo getAdSize(); public abstract void setAdSize(AdSizeInfo s); public abstract void setAdEventListener(AdEventListener l);
  public abstract void setAdCallback(AdCallback c); public abstract void pause(); public abstract void pauseRefresh(); public abstract void resume();
  public abstract void showInterstitial(); public abstract boolean isAdReady(); public abstract void destroy(); public abstract void setImmersiveMode(boolean b);
  public abstract RemoteObject getAdFrame(); public abstract Bundle getExtras(); public abstract void onRewardedAdLoaded();
  public abstract void onAppEvent(AppEventHandler h, String info); public abstract void setVideoController(VideoControllerCallbacks c);
  public abstract void setPaidEventListener(PaidEventListener l); public abstract PaidEventListener getAdEventListener();
  public abstract void setAppEventListener(AppEventListener l); public abstract void setNativeAdListener(NativeAdListener l);
  public abstract void setPublisherCallback(PublisherCallback c); public abstract void setUserId(String id); public abstract void setCustomData(String d);
  public abstract void setAdMetadataListener(AdMetadataListener l); public abstract void setAdRequestConfig(AdConfig c);
  public abstract void setFullScreenListener(FullScreenListener l); public abstract void setMuted(boolean m);
  public abstract VideoControllerHandle getVideoController(); public abstract void setVideoOptions(VideoOptions o);
  public abstract AdCallback getAdListenerDelegate(); public abstract void setAdListener(AdListenerCallback l);
  public abstract String getAdvertiserName(); public abstract String getMediationAdapterClassName();
}
