// Stand-in for a Play services internal type used by AbstractComponent.
package unnamed;
public class HandlerRules {}
