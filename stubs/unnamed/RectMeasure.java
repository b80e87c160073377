// Stand-in for a Material-components internal type used by OffsetMeasure (decompiled outside code).
package unnamed;
import android.graphics.RectF;
public interface RectMeasure { float measure(RectF rect); }
