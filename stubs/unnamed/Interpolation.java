// Stand-in for a Material-components internal type used by ArgbGammaEvaluator.
package unnamed;
public class Interpolation { public static float interpolate(float end, float start, float fraction, float base) { return (end - start) * fraction + base; } }
