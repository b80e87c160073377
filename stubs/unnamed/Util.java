// Stand-in for an ExoPlayer internal type used by MatroskaReader.
package unnamed;
public class Util {
  public static long scaleLargeTimestamp(long t, long multiplier, long divisor) {
    if (divisor >= multiplier && divisor % multiplier == 0) return t / (divisor / multiplier);
    if (divisor < multiplier && multiplier % divisor == 0) return t * (multiplier / divisor);
    return (long) (t * ((double) multiplier / divisor));
  }
}
