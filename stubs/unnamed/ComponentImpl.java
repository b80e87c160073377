// Stand-in for a Play services internal type used by ComponentHolder.
package unnamed;
public class ComponentImpl implements Component { public ComponentImpl(ComponentHolder holder) {} }
