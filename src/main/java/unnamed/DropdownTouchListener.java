/*
 * On each finger lift, clears the controller's suppressDropdown flag if the dropdown is already
 * showing, then asks the controller to show the dropdown for the text view. Returning false leaves
 * the event unconsumed, so the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownTouchListener implements View.OnTouchListener {

    public final DropdownController owner;
    public final AutoCompleteTextView textView;

    public DropdownTouchListener(
            DropdownController owner,
            AutoCompleteTextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (owner.isShowing()) {
                owner.suppressDropdown = false;
            }
            DropdownController.showDropdown(owner, textView);
        }
        return false;
    }
}
