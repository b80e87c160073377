// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
public interface ExecutorProvider { Executor uiExecutor(); BannerComponentBuilder bannerComponentBuilder(); ScheduledExecutorService scheduledExecutor(); }
