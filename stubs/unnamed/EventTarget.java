// Stand-in for a Play services internal type used by WrappedProvider.
package unnamed;
public class EventTarget {}
