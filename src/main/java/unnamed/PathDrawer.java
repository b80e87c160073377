/*
 * Declares a drawPath call that takes a target, centre coordinates and a radius.
 */
package unnamed;

public class PathDrawer {

    public void drawPath(DrawTarget target, float centerX, float centerY, float shapeRadius) {
        throw null;
    }
}
