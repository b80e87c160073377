// Stand-in for a Play services internal type used by LifecyclePauseDispatcher.
package unnamed;
import android.app.Application;
public interface LifecycleRegistrar { void dispatchActivityPaused(Application.ActivityLifecycleCallbacks callback); }
