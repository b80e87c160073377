// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class AppStateMonitor { public final Object lock = new Object(); public AppStateTracker tracker; }
