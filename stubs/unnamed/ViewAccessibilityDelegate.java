// Stand-in for a Material-components internal type used by CalendarGridAccessibilityDelegate.
package unnamed;
import android.view.View;
public class ViewAccessibilityDelegate {
  public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();
  public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) { originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo); }
}
