// Stand-in for a Material-components internal type used by CalendarGridAccessibilityDelegate.
package unnamed;
import android.view.accessibility.AccessibilityNodeInfo;
public class NodeInfoWrapper {
  public AccessibilityNodeInfo nodeInfo;
  public void setCollectionInfo(Object info) { nodeInfo.setCollectionInfo((AccessibilityNodeInfo.CollectionInfo) info); }
}
