// Stand-in for an ads SDK internal type used by AdLifecycleDelegate.
package unnamed;
public interface AdLifecycleListener { void onStart(); void onPause(); void onResume(); void onStop(); }
