// Stand-in for an ads SDK internal type used by TimerPauseController (decompiled outside code).
package unnamed;
public class TimerOwner { public PausableTimer timer; }
