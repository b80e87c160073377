/*
 * Reports the fixed error "Operation denied by user." to its ErrorReporter when any dialog button
 * is clicked, whichever button it is.
 */
package unnamed;

import android.content.DialogInterface;

public final class DeniedClickListener implements DialogInterface.OnClickListener {
    public final ErrorReporter handler;

    public DeniedClickListener(ErrorReporter handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface d, int button) {
        this.handler.reportError("Operation denied by user.");
    }
}
