// Stand-in for a Play services internal type used by CursorMapLoader.
package unnamed;
import android.content.ContentResolver;
import android.net.Uri;
public class ContentConfigSource { public static final String[] PROJECTION = {"key", "value"}; public ContentResolver contentResolver; public Uri uri; }
