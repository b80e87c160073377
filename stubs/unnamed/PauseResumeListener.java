// Stand-in for an ads SDK internal type used by TimerPauseController.
package unnamed;
public interface PauseResumeListener { void onPause(); void onResume(); }
