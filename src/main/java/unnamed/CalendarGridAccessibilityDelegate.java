package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendarGridView;

public class CalendarGridAccessibilityDelegate extends ViewAccessibilityDelegate {
  public CalendarGridAccessibilityDelegate(MaterialCalendarGridView view) {}

  @Override
  public void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper info) {
    super.originalDelegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
    // The grid does not report itself as a collection.
    info.setCollectionInfo(null);
  }
}
