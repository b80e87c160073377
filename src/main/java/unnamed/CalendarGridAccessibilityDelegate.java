/*
 * Supplies accessibility node info for the date picker's calendar grid, keeping the default node
 * data but clearing the collection info.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.datepicker.MaterialCalendarGridView;

public class CalendarGridAccessibilityDelegate extends AccessibilityDelegateCompat {
  /**
   * The grid view passed in is not stored, so the delegate keeps no state.
   */
  public CalendarGridAccessibilityDelegate(MaterialCalendarGridView view) {}

  @Override
  public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(view, info);
    // The grid does not report itself as a collection.
    info.setCollectionInfo(null);
  }
}
