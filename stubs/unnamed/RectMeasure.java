// Stand-in for a Material-components internal type used by OffsetMeasure.
package unnamed;
import android.graphics.RectF;
public interface RectMeasure { float measure(RectF rect); }
