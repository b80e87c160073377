// Stand-in for a Play services internal type used by ContextServiceFactory (decompiled outside code).
package unnamed;
import android.content.Context;
public class ContextService { public ContextService(Context c, ServiceDependency d, ServiceOptions o, ServiceCallbacks cb) {} }
