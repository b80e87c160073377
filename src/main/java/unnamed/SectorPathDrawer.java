package unnamed;

public class SectorPathDrawer extends CornerShape {
  @Override // unnamed.CornerShape
  public void buildCornerPath(PathBuilder path, float f, float f2, float f3) {
    path.start(0.0f, f3 * f2, 180.0f, 180.0f - f);
    double sin = Math.sin(Math.toRadians((double) f));
    double d = (double) f3;
    double d2 = (double) f2;
    double sin2 = Math.sin(Math.toRadians((double) (90.0f - f)));
    path.lineTo((float) (sin * d * d2), (float) (d * sin2 * d2));
  }
}
