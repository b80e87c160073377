// Stand-in for a Material-components internal type used by SectorPathDrawer.
package unnamed;
import android.graphics.Path;
public class PathBuilder {
  public final Path path = new Path();
  /**
   * Shadow angles ignored; Material's ShapePath records them for shadows.
   */
  public void start(float x, float y, float shadowStartAngle, float shadowSweepAngle) { path.reset(); path.moveTo(x, y); }
  public void lineTo(float x, float y) { path.lineTo(x, y); }
}
