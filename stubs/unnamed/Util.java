// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
import android.os.Build;
public class Util {
  public static final int SDK_INT = Build.VERSION.SDK_INT;
  public static long scaleLargeTimestamp(long t, long multiplier, long divisor) {
    if (divisor >= multiplier && divisor % multiplier == 0) return t / (divisor / multiplier);
    if (divisor < multiplier && multiplier % divisor == 0) return t * (multiplier / divisor);
    return (long) (t * ((double) multiplier / divisor));
  }
}
