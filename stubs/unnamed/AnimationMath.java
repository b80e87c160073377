// Stand-in for a Material-components internal type used by CollapsingTextHelper.
package unnamed;
import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;
public class AnimationMath {
  public static final TimeInterpolator FAST_OUT_SLOW_IN = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
  public static float lerp(float a, float b, float t) { return a + t * (b - a); }
}
