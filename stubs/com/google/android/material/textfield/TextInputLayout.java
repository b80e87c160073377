// Stand-in for Material's TextInputLayout as TextInputCaptionHelper calls it; Material is not a dependency of this build.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
  public TextInputLayout(Context context) { super(context); }
  public EditText getEditText() {
    for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) instanceof EditText) return (EditText) getChildAt(i);
    return null;
  }
  /**
   * Does nothing here; Material's updates the field's look.
   */
  public void updateEditTextBackground() {}
  public void updateLabelState(boolean animate, boolean force) {}
  public void updateTextInputBoxState() {}
}
