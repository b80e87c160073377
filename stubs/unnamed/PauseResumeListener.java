// Stand-in for an ads SDK internal type used by TimerPauseController (decompiled outside code).
package unnamed;
public interface PauseResumeListener { void onPause(); void onResume(); }
