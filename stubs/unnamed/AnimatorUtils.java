// Stand-in for a Material-components internal type used by TextInputCaptionHelper.
package unnamed;
import android.animation.Animator;
import android.animation.AnimatorSet;
import java.util.List;
public class AnimatorUtils {
  public static void playTogether(AnimatorSet set, List<Animator> animators) { set.playTogether(animators); }
}
