// Stand-in for an ads SDK internal type used by CalendarEventIntentListener.
package unnamed;
import android.content.Context;
public class CalendarEventRequest { public Context context; public String title, location, description; public long beginTime, endTime; }
