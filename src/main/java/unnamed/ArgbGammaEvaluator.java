/*
 * Blends two ARGB colours for animations: red, green and blue are turned from gamma 2.2 into
 * linear values, mixed there, and converted back, while alpha is mixed without any gamma step.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbGammaEvaluator implements TypeEvaluator {
  public static final ArgbGammaEvaluator INSTANCE = new ArgbGammaEvaluator();

  @Override // android.animation.TypeEvaluator
  public Object evaluate(float f, Object obj, Object obj2) {
    int intValue = ((Integer) obj2).intValue();
    // Each channel is shifted down, masked to 0..255, scaled to 0..1 and raised to 2.2, so 128
    // becomes about 0.22.
    float pow = (float) Math.pow((double) (((float) ((intValue >> 16) & 255)) / 255.0f), 2.2d);
    float pow2 = (float) Math.pow((double) (((float) ((intValue >> 8) & 255)) / 255.0f), 2.2d);
    float pow3 = (float) Math.pow((double) (((float) (intValue & 255)) / 255.0f), 2.2d);
    int intValue2 = ((Integer) obj).intValue();
    float f2 = ((float) ((intValue2 >> 24) & 255)) / 255.0f;
    float pow4 = (float) Math.pow((double) (((float) ((intValue2 >> 16) & 255)) / 255.0f), 2.2d);
    float pow5 = (float) Math.pow((double) (((float) ((intValue2 >> 8) & 255)) / 255.0f), 2.2d);
    float pow6 = (float) Math.pow((double) (((float) (intValue2 & 255)) / 255.0f), 2.2d);
    // Interpolation.interpolate receives the end value, the start value, the fraction and the
    // start value again.
    float a2 = Interpolation.interpolate(((float) ((intValue >> 24) & 255)) / 255.0f, f2, f, f2);
    float a3 = Interpolation.interpolate(pow, pow4, f, pow4);
    float a4 = Interpolation.interpolate(pow2, pow5, f, pow5);
    float a5 = Interpolation.interpolate(pow3, pow6, f, pow6);
    // Exponent 0.4545 is 1/2.2 and undoes the earlier gamma step before each channel is rounded
    // back to 0..255 and packed as alpha, red, green, blue.
    return Integer.valueOf((Math.round(a2 * 255.0f) << 24) | (Math.round(((float) Math.pow((double) a3, 0.45454545454545453d)) * 255.0f) << 16) | (Math.round(((float) Math.pow((double) a4, 0.45454545454545453d)) * 255.0f) << 8) | Math.round(((float) Math.pow((double) a5, 0.45454545454545453d)) * 255.0f));
  }
}
