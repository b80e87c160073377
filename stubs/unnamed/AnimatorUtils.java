// Stand-in for a Material-components internal type used by TextInputCaptionHelper (decompiled outside code).
package unnamed;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import java.util.List;
public class AnimatorUtils {
  public static boolean isRtl(Context c) { return c.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL; }
  public static void playTogether(AnimatorSet set, List<Animator> animators) { set.playTogether(animators); }
}
