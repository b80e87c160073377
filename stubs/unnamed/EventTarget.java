// Stand-in for a Play services internal type used by WrappedProvider (decompiled outside code).
package unnamed;
public class EventTarget {}
