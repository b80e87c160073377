/*
 * Decodes the newest undo snapshot off the main thread. Then, on the main thread, it hides the
 * filter panel, slides the header, top bar and ad strip back to their resting position, clears the
 * selected filter and shows the decoded bitmap as the current image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.LorroTor.CameraEditor.R;
import com.LorroTor.CameraEditor.activities.MainActivity;

// Closes the filter panel as the exit button does: the preview is dropped and the top undo
// snapshot is shown again.
public class FilterCloseTask extends AsyncTask<Void, Void, Bitmap> {
    public final MainActivity activity;

    public FilterCloseTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // peek reads without popping, so this snapshot stays on the stack as the undo base after
        // the preview is dropped.
        return BitmapFactory.decodeFile(activity.undoStack.peek());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        activity.filterPanel.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.scale_down));
        activity.filterPanel.setVisibility(View.GONE);
        activity.headerLayout.animate().translationY(0);
        activity.topBar.animate().translationY(0);
        activity.adLayout.animate().translationY(0);
        EditorUtils.selectedFilter = 0;
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.currentBitmap = bitmap;
        activity.mainImage.setImageBitmap(bitmap);
        activity.updateImageLayout();
    }
}
