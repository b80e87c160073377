// Stand-in for a Material-components internal type used by CollapsingTextHelper.
package unnamed;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
public class DirectionHeuristics {
  public static final DirectionHeuristic FIRSTSTRONG_LTR = new HeuristicImpl(TextDirectionHeuristics.FIRSTSTRONG_LTR);
  public static final DirectionHeuristic FIRSTSTRONG_RTL = new HeuristicImpl(TextDirectionHeuristics.FIRSTSTRONG_RTL);
  public static class HeuristicImpl implements DirectionHeuristic {
    final TextDirectionHeuristic h;
    HeuristicImpl(TextDirectionHeuristic h) { this.h = h; }
    public boolean isRtl(CharSequence cs, int start, int count) { return h.isRtl(cs, start, count); }
  }
}
