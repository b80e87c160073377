// Stand-in for an ads SDK internal type used by ClickTracker.
package unnamed;
import android.view.View;
public interface VisibilityListener { void track(View v); }
