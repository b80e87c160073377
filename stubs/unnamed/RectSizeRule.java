// Stand-in for a Material-components internal type used by RectHeightFraction (decompiled outside code).
package unnamed;
import android.graphics.RectF;
public interface RectSizeRule { float calculate(RectF rect); }
