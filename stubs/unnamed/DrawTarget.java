// Stand-in for a Material-components internal type used by PathDrawer.
package unnamed;
public class DrawTarget {}
