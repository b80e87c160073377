/*
 * Shows a banner-style ad in a FrameLayout and runs one load at a time. loadAd stores the request,
 * builds a loader component whose listeners run on the UI executor, and watches the returned
 * future through an interceptor. When a current ad has a positive interval, scheduleRefresh arms a
 * timer for a refresh task. cleanUpAndDestroy notifies the ad, empties the container, unregisters
 * the timer and releases the ad, and the destroyed flag limits it to one run per load. Several
 * entry points check for the main thread, and many interface methods do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

public final class AdViewController extends AdManagerStub implements AdEventCallback, ClientAdListener, AdSessionListener {
    /**
     * Future of the in-flight or finished load. While it is non-null, loadAd refuses to start
     * another.
     */
    @GuardedBy("this")
    public AdFuture<CurrentAd> loadFuture;
    public AdListenerCallback adListener;
    /**
     * loadAd replaces this with a fresh false flag, which re-arms cleanUpAndDestroy for the new
     * load.
     */
    public AtomicBoolean destroyed = new AtomicBoolean();
    public final Context context;
    public final ViewGroup adContainer;
    public final ExecutorProvider executorProvider;

    /**
     * Keeps the constructor's ad size and ad unit id together with the latest request and event
     * listener. build() turns these into the request handed to createAdLoader.
     */
    @GuardedBy("this")
    public final AdRequestBuilderHolder requestBuilder = new AdRequestBuilderHolder();
    @GuardedBy("this")
    public CurrentAd currentAd;
    public AdRefreshTimer refreshTimer;
    /**
     * Registered as an ad listener on each loader built. setAdListener swaps its delegate, so
     * later events reach the newest listener.
     */
    public final AdListenerWrapper listenerWrapper = new AdListenerWrapper();

    public AdViewController(
            ExecutorProvider executorProvider,
            Context context,
            AdSizeInfo adSize,
            String adUnitId) {
        super();

        adContainer = new FrameLayout(context);
        this.executorProvider = executorProvider;
        this.context = context;

        requestBuilder.adSize = adSize;
        requestBuilder.adUnitId = adUnitId;
    }

    /**
     * Builds the close view at size 50, with padding read from the OVERLAY_PADDING flag. With
     * padding 8, a left-aligned ad gets left 8, right 0, bottom 8, and any other ad gets left 0,
     * right 8, bottom 8.
     */
    public static InterstitialCloseView createOverlayView(AdViewController controller, CurrentAd ad) {
        boolean alignLeft = ad.alignsLeft();
        ConfigFlag<Integer> paddingFlag = ConfigFlags.OVERLAY_PADDING;
        int padding = ClientComponents.instance.flagStore.get(paddingFlag).intValue();
        CloseButtonConfig layout = new CloseButtonConfig();
        layout.size = 50;
        // The padding goes to one side only, depending on the ad's alignment.
        layout.left = alignLeft ? padding : 0;
        layout.right = !alignLeft ? padding : 0;
        layout.bottom = padding;
        return new InterstitialCloseView(controller.context, layout, controller);
    }

    /**
     * Requires currentAd to be set and its response to list at least one size. Only the first size
     * becomes the result.
     */
    public static AdSizeInfo getLoadedAdSize(AdViewController controller) {
        return AdUtil.createAdSize(controller.context, Collections.singletonList((AdSizeSpec) controller.currentAd.response.sizes.get(0)));
    }

    @Override 
    public synchronized String getAdUnitId() {
        return requestBuilder.adUnitId;
    }

    @Override 
    public synchronized boolean isLoading() {
        // A finished load reports false here, yet loadAd still refuses to start while loadFuture
        // is non-null.
        return loadFuture != null && !loadFuture.isDone();
    }

    @Override 
    public synchronized boolean loadAd(AdRequestParcel adRequest) {
        AdUtil.checkMainThread("loadAd must be called on the main UI thread.");

        // A call made while loadFuture is set, even to a completed future, returns false and
        // changes nothing.
        if (loadFuture != null) {
            return false;
        }

        // The previous flag may already be true from an earlier close, so a new one lets cleanup
        // run again for this load.
        destroyed = new AtomicBoolean();
        RequestExtrasHandler.process(context, adRequest.extras);
        requestBuilder.request = adRequest;
        AdLoaderComponent loader = createAdLoader(requestBuilder.build());
        loadFuture = loader.adLoader().load();
        AdLoadCompleteInterceptor interceptor = new AdLoadCompleteInterceptor(this, loader);
        Executor mainExecutor = executorProvider.uiExecutor();
        // The interceptor receives the load outcome on the UI executor and keeps the loader
        // component created above.
        loadFuture.addListener(new FutureCallbackRunnable<>(loadFuture, interceptor), mainExecutor);
        return true;
    }

    /**
     * Wraps the context and request in a loader config. It then attaches two listeners, the
     * wrapper and this controller as a client listener, both dispatched on the UI executor, before
     * building the component.
     */
    public final synchronized AdLoaderComponent createAdLoader(AdRequest request) {
        BannerComponentBuilder builder = executorProvider.bannerComponentBuilder();
        AdLoaderConfig.Builder reqBuilder = new AdLoaderConfig.Builder();
        reqBuilder.context = context;
        reqBuilder.request = request;
        AdLoaderConfig adLoaderReq = reqBuilder.build();
        builder.config = adLoaderReq;

        AdListeners.Builder listenersBuilder = new AdListeners.Builder();
        listenersBuilder.addListener(listenerWrapper, executorProvider.uiExecutor());
        Executor executor = executorProvider.uiExecutor();
        listenersBuilder.clientListeners.add(new ListenerEntry<>(this, executor));
        builder.listeners = listenersBuilder.build();
        return builder.build();
    }

    @Override 
    public synchronized AdSizeInfo getAdSize() {
        AdUtil.checkMainThread("getAdSize must be called on the main UI thread.");
        if (currentAd == null) {
            return null;
        }
        // Only the first size in the ad response is used, matching getLoadedAdSize.
        return AdUtil.createAdSize(context, Collections.singletonList((AdSizeSpec) currentAd.response.sizes.get(0)));
    }

    @Override 
    public synchronized void setAdSize(AdSizeInfo adSize) {
        AdUtil.checkMainThread("setAdSize must be called on the main UI thread.");
    }

    @Override 
    public void setAdEventListener(AdEventListener adEventListener) {
        requestBuilder.adEventListener = adEventListener;
    }

    @Override 
    public void setAdCallback(AdCallback adCallback) {
        //empty
    }

    @Override 
    public synchronized void pause() {
        AdUtil.checkMainThread("pause must be called on the main UI thread.");
    }

    @Override 
    public synchronized void pauseRefresh() {
        //empty
    }

    @Override 
    public synchronized void resume() {
        AdUtil.checkMainThread("resume must be called on the main UI thread.");
    }

    @Override public void showInterstitial() {
    }
    @Override 
    public boolean isAdReady() {
        return false;
    }

    @Override 
    public synchronized void destroy() {
        AdUtil.checkMainThread("destroy must be called on the main UI thread.");
        // With no current ad, destroy only performs the thread check.
        if (currentAd != null) {
            currentAd.release();
        }
    }

    @Override 
    public synchronized void setImmersiveMode(boolean enabled) {
    }

    @Override 
    public RemoteObject getAdFrame() {
        AdUtil.checkMainThread("getAdFrame must be called on the main UI thread.");
        return new RemoteObjectWrapper<>(adContainer);
    }

    @Override 
    public void handleClose() {
        cleanUpAndDestroy();
    }

    public final void cleanUpAndDestroy() {
        // compareAndSet makes any later close for the same load a no-op, even when it comes from
        // another thread.
        if (destroyed.compareAndSet(false, true)) {
            RemoteAdCallback ad = currentAd != null ? currentAd.adInstance : null;

            if (ad != null) {
                try {
                    ad.notifyClosed();
                } catch (RemoteException e) {
                    // A failure to notify the ad is logged, and cleanup continues.
                    AdUtil.logWarning("", e);
                }
            }

            adContainer.removeAllViews();
            if (refreshTimer != null) {
                // Unregister the refresh timer.
                AppStateMonitor monitor = AdRuntime.instance.appStateMonitor;
                // Takes the monitor lock and then the tracker's listener lock, so the tracker is
                // read and its listener set changed under the locks guarding each. With no
                // tracker, nothing is removed.
                synchronized (monitor.lock) {
                    AppStateTracker tracker = monitor.tracker;
                    if (tracker != null) {
                        synchronized (tracker.listenerLock) {
                            tracker.listeners.remove(refreshTimer);
                        }
                    }
                }
            }
            // destroy runs last, after the container is emptied, and releases the current ad if
            // there is one.
            destroy();
        }
    }

    @Override 
    public final void scheduleRefresh() {
        // currentAd is read once into a local, so the null check and the interval come from the
        // same ad.
        CurrentAd ad = currentAd;
        if (ad == null) {
            return;
        }
        // Check for refresh interval.
        int refreshInterval = ad.refreshInterval;
        // A zero or negative interval means no refresh. A positive one is used directly as a delay
        // in milliseconds.
        if (refreshInterval <= 0) {
            return;
        }
        ScheduledExecutorService scheduledExecutor = this.executorProvider.scheduledExecutor();
        Clock clock = AdRuntime.instance.clock;
        AdRefreshTimer timer = new AdRefreshTimer(scheduledExecutor, clock);
        // This replaces any earlier timer reference, and cleanUpAndDestroy removes only the timer
        // stored here from the tracker's listeners.
        this.refreshTimer = timer;
        AdRefreshTask task = new AdRefreshTask(this);
        // Callback, deadline and scheduled task are set together under the timer's lock, so code
        // locking the timer sees all three or none. With now at 1000 and an interval of 30000, the
        // deadline is 31000 and the task fires 30000 ms later.
        synchronized (timer) {
            timer.callback = task;
            long now = clock.now();
            long delay = refreshInterval;
            timer.deadline = now + delay;
            timer.scheduledTask = scheduledExecutor.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }

    @Override 
    public Bundle getExtras() {
        return new Bundle();
    }

    @Override 
    public void onRewardedAdLoaded() {
        // empty
    }

    @Override 
    public void onAppEvent(AppEventHandler handler, String info) {
        // empty
    }

    @Override 
    public void setVideoController(VideoControllerCallbacks videoController) {
        // empty
    }

    @Override 
    public void setPaidEventListener(PaidEventListener paidEventListener) {
        // empty
    }

    @Override 
    public PaidEventListener getAdEventListener() {
        return null;
    }

    @Override 
    public void setAppEventListener(AppEventListener appEventListener) {
        // empty
    }

    @Override 
    public void setNativeAdListener(NativeAdListener nativeAdListener) {
        // empty
    }

    @Override 
    public void setPublisherCallback(PublisherCallback publisherCallback) {
        // empty
    }

    @Override 
    public void setUserId(String userId) {
        // empty
    }

    @Override 
    public void setCustomData(String customData) {
        // empty
    }

    @Override 
    public synchronized void setAdMetadataListener(AdMetadataListener adMetadataListener) {
        // empty
    }

    @Override 
    public synchronized void setAdRequestConfig(AdConfig adRequestConfig) {
        // empty
    }

    @Override 
    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        // empty
    }

    @Override 
    public void setMuted(boolean muted) {
        // empty
    }

    @Override 
    public synchronized VideoControllerHandle getVideoController() {
        return null;
    }

    @Override 
    public synchronized void setVideoOptions(VideoOptions videoOptions) {
    }

    @Override 
    public AdCallback getAdListenerDelegate() {
        return null;
    }

    @Override 
    public void setAdListener(AdListenerCallback adListener) {
        // The field and the wrapper's delegate both receive the listener. Only the wrapper update
        // is done under the wrapper's lock.
        this.adListener = adListener;
        synchronized (listenerWrapper) {
            listenerWrapper.delegate = adListener;
        }
    }

    @Override 
    public synchronized String getAdvertiserName() {
        return null;
    }

    @Override 
    public synchronized String getMediationAdapterClassName() {
        return null;
    }
}
