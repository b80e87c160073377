// Stand-in for a Material-components internal type used by SectorPathDrawer.
package unnamed;
public class CornerShape { public void buildCornerPath(PathBuilder path, float angle, float interpolation, float radius) {} }
