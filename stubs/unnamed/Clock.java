// Stand-in for an ads SDK internal type used by AdViewController, TimerPauseController.
package unnamed;
public class Clock { public long now() { return System.currentTimeMillis(); } }
