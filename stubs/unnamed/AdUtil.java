// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import java.util.List;
public class AdUtil {
  public static AdSizeInfo createAdSize(Context c, List<AdSizeSpec> sizes) { return new AdSizeInfo(); }
  public static void checkMainThread(String msg) { if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(msg); }
  public static void logWarning(String msg, Throwable t) { Log.w("Ads", msg, t); }
}
