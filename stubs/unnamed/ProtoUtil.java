// Stand-in for an ads SDK internal type used by ExceptionReportingHandler, JsEngineLoadListener, MessageLite.
package unnamed;
import android.util.Log;
import java.lang.reflect.InvocationTargetException;
public class ProtoUtil {
  public static void logMessage(String m) { Log.w("Ads", m); }
  public static void log(String m) { Log.i("Ads", m); }
  public static void print(String name, Object message, StringBuffer indent, StringBuffer out) throws IllegalAccessException, InvocationTargetException {}
}
