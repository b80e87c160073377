// Stand-in for an ads SDK internal type used by TimerPauseController.
package unnamed;
import java.util.concurrent.ScheduledFuture;
public class PausableTimer {
  public boolean paused; public ScheduledFuture<?> future; public long remainingMillis, deadline; public Clock clock;
  public void reschedule(long delayMillis) {}
}
