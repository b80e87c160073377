// Stand-in for an ads SDK internal type used by InterstitialCloseView.
package unnamed;
import android.util.DisplayMetrics;
import android.util.TypedValue;
public class Dimensions { public static int toPixels(DisplayMetrics m, int dp) { return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, m); } }
