// Stand-in for an ads SDK internal type used by AdViewController, ContentChangeObserver.
package unnamed;
import java.util.concurrent.atomic.AtomicBoolean;
public class ConfigFlags {
  public static final ConfigFlag<Integer> OVERLAY_PADDING = new ConfigFlag<>(0);
  public static final AtomicBoolean contentChanged = new AtomicBoolean();
}
