// Stand-in for a Play services internal type used by AbstractComponent (decompiled outside code).
package unnamed;
public class HandlerRules {}
