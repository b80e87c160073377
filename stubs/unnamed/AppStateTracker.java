// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import java.util.ArrayList;
import java.util.List;
public class AppStateTracker { public final Object listenerLock = new Object(); public final List<Object> listeners = new ArrayList<>(); }
