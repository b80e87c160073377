// Stand-in for an ads SDK internal type used by CalendarEventIntentListener.
package unnamed;
import android.content.Context;
import android.content.Intent;
public class ActivityUtils { public static void launchIntent(Context c, Intent i) { c.startActivity(i); } }
