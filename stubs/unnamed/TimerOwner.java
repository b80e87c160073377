// Stand-in for an ads SDK internal type used by TimerPauseController.
package unnamed;
public class TimerOwner { public PausableTimer timer; }
