// Stand-in for a Material-components internal type used by SectorPathDrawer (decompiled outside code).
package unnamed;
public class CornerShape { public void buildCornerPath(PathBuilder path, float angle, float interpolation, float radius) {} }
