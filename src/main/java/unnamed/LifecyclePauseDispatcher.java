/*
 * Bound to one activity, delivers an activity-paused event for that activity to whichever
 * lifecycle callback it is given.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public final class LifecyclePauseDispatcher implements LifecycleRegistrar {
    public final Activity activity;

    public LifecyclePauseDispatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchActivityPaused(Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityPaused(this.activity);
    }
}
