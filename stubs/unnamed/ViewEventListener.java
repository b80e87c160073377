// Stand-in for an ads SDK internal type used by ClickTracker.
package unnamed;
import android.view.View;
public interface ViewEventListener { void onClick(View v); void onPause(); void onResume(); }
