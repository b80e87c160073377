// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class AdRuntime {
  public static final AdRuntime instance = new AdRuntime();
  public final AppStateMonitor appStateMonitor = new AppStateMonitor(); public final Clock clock = new Clock();
}
