// Stand-in for a Material-components internal type used by PathDrawer (decompiled outside code).
package unnamed;
public class DrawTarget {}
