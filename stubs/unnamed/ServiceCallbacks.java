// Stand-in for a Play services internal type used by ContextServiceFactory (decompiled outside code).
package unnamed;
public interface ServiceCallbacks {}
