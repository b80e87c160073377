// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
public class AdRefreshTimer {
  public Runnable callback; public long deadline; public ScheduledFuture<?> scheduledTask;
  public AdRefreshTimer(ScheduledExecutorService s, Clock c) {}
}
