// Stand-in for a Material-components internal type used by TextInputCaptionHelper.
package unnamed;
import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
public class Interpolators {
  public static final TimeInterpolator fadeInterpolator = new LinearInterpolator();
  public static final TimeInterpolator slideInterpolator = new PathInterpolator(0f, 0f, 0.2f, 1f);
}
