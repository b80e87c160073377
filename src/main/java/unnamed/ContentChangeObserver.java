/*
 * Records any content change by setting the shared ConfigFlags.contentChanged flag to true;
 * nothing here ever clears it.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
  public ContentChangeObserver() {
      // With a null Handler, onChange runs on whichever thread delivers the notification.
      super((Handler) null);
  }

  public final void onChange(boolean selfChange) {
      ConfigFlags.contentChanged.set(true);
  }
}
