// Stand-in for an ads SDK internal type used by ClickTracker.
package unnamed;
import java.util.function.Consumer;
public class AdMeasurer { public void notifyListeners(Consumer<AdClickListener> action) {} }
