/*
 * Traces a corner as a line to the point at the given angle on a circle of radius times
 * interpolation.
 */
package unnamed;

public class SectorPathDrawer extends CornerShape {
  @Override // unnamed.CornerShape
  public void buildCornerPath(PathBuilder path, float angle, float interpolation, float radius) {
    path.start(0.0f, radius * interpolation, 180.0f, 180.0f - angle);
    double sin = Math.sin(Math.toRadians(angle));
    // The sine of 90 minus the angle is its cosine, so an angle of 90 ends at (radius times
    // interpolation, 0).
    double sin2 = Math.sin(Math.toRadians(90.0f - angle));
    path.lineTo((float) (sin * radius * interpolation), (float) (radius * sin2 * interpolation));
  }
}
