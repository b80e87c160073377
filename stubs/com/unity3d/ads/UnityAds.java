// Stand-in for the Unity Ads SDK (an ad network; no ad server is reachable here). Nothing is ever
// ready; only a test's own call to markReady makes a placement ready, and show then tells the
// listeners that the ad finished.
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> ready = new HashSet<>();
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, boolean testMode, boolean perPlacementLoad) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void markReady(String placementId) {
        ready.add(placementId);
    }

    public static boolean isReady() {
        return !ready.isEmpty();
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void load(String placementId) {
        // No ad server: nothing becomes ready.
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void show(Activity activity, String placementId) {
        List<IUnityAdsListener> current = new ArrayList<>(listeners);
        if (!ready.remove(placementId)) {
            for (IUnityAdsListener l : current) l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        for (IUnityAdsListener l : current) l.onUnityAdsStart(placementId);
        // Finishes at once with COMPLETED; the real SDK plays the ad and then reports how it
        // ended.
        for (IUnityAdsListener l : current) l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
