// Stand-in for an ads SDK internal type used by ClickTracker (decompiled outside code).
package unnamed;
import android.view.View;
public interface VisibilityListener { void track(View v); }
