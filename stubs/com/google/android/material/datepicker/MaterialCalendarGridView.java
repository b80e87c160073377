// Stand-in for Material's MaterialCalendarGridView (package-private there) as CalendarGridAccessibilityDelegate names it.
package com.google.android.material.datepicker;

import android.content.Context;
import android.widget.GridView;

public class MaterialCalendarGridView extends GridView {
  public MaterialCalendarGridView(Context context) { super(context); }
}
