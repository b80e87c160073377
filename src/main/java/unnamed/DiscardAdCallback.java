package unnamed;

import android.app.Activity;

// After the interstitial shown on discard: drop the filter cache and leave the editor.
public class DiscardAdCallback implements AdClosedListener {
    public final Activity activity;

    public DiscardAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (EditorUtils.cacheEntries != null) {
            EditorUtils.cacheEntries.clear();
            // Set to null, not only emptied, so the next filter tap starts a new SparseArray and
            // keeps no old result.
            EditorUtils.cacheEntries = null;
        }
        activity.finish();
    }
}
