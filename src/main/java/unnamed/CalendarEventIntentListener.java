/*
 * Opens the system calendar's event editor when a dialog button is pressed, pre-filling title,
 * location and description from the held request.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import java.util.Objects;

public final class CalendarEventIntentListener implements DialogInterface.OnClickListener {
  public final CalendarEventRequest event;

  public CalendarEventIntentListener(CalendarEventRequest request) {
    this.event = request;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialog, int which) {
    CalendarEventRequest request = this.event;
    Objects.requireNonNull(request);
    Intent data = new Intent(Intent.ACTION_EDIT).setData(CalendarContract.Events.CONTENT_URI);
    data.putExtra("title", request.title);
    data.putExtra("eventLocation", request.location);
    data.putExtra("description", request.description);
    // A time of -1 or below means no time was given, so that extra is left out and the editor
    // keeps its own default.
    if (request.beginTime > -1) {
      data.putExtra("beginTime", request.beginTime);
    }
    if (request.endTime > -1) {
      data.putExtra("endTime", request.endTime);
    }
    // The new-task flag lets the editor start from a context that is not an activity.
    data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ActivityUtils.launchIntent(this.event.context, data);
  }
}
