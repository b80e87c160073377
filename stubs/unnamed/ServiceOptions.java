// Stand-in for a Play services internal type used by ContextServiceFactory (decompiled outside code).
package unnamed;
public class ServiceOptions {}
