// Stand-in for an ads SDK internal type used by ClickTracker (decompiled outside code).
package unnamed;
import java.util.function.Consumer;
public class AdMeasurer { public void notifyListeners(Consumer<AdClickListener> action) {} }
