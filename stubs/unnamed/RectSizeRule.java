// Stand-in for a Material-components internal type used by RectHeightFraction.
package unnamed;
import android.graphics.RectF;
public interface RectSizeRule { float calculate(RectF rect); }
