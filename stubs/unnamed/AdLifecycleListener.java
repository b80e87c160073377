// Stand-in for an ads SDK internal type used by AdLifecycleDelegate (decompiled outside code).
package unnamed;
public interface AdLifecycleListener { void onStart(); void onPause(); void onResume(); void onStop(); }
