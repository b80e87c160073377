// Stand-in for a Material-components internal type used by DropdownTouchListener.
package unnamed;
import android.widget.AutoCompleteTextView;
public class DropdownController {
  public boolean suppressDropdown;
  public boolean isShowing() { return false; }
  public static void showDropdown(DropdownController c, AutoCompleteTextView v) { v.showDropDown(); }
}
