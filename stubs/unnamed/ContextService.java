// Stand-in for a Play services internal type used by ContextServiceFactory.
package unnamed;
import android.content.Context;
public class ContextService { public ContextService(Context c, ServiceDependency d, ServiceOptions o, ServiceCallbacks cb) {} }
