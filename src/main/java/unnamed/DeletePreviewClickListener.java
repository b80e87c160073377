/*
 * Handles the confirm click of a delete dialog for the preview photo at a fixed position. It
 * deletes the file, removes the entry by index from the shared static photoPaths list, finishes
 * the activity, wakes a thread waiting on the pager and refreshes the pager's adapter. Any
 * exception is printed and swallowed.
 */
package unnamed;

import android.content.DialogInterface;

import com.LorroTor.CameraEditor.activities.Activity_PreviewActivity;

import java.io.File;

public class DeletePreviewClickListener implements DialogInterface.OnClickListener {
    public final Activity_PreviewActivity activity;
    public final int position;

    public DeletePreviewClickListener(final Activity_PreviewActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int button) {
        try {
            final String path = Activity_PreviewActivity.photoPaths.get(position);
            // Drops the first seven characters of the stored entry and uses the rest as the file
            // path.
            final String filename = path.substring(7, path.length());
            new File(filename).delete();
            Activity_PreviewActivity.photoPaths.remove(position);
            activity.finish();
            synchronized (activity.photoPager) { activity.photoPager.notify(); }
            activity.photoPager.getAdapter().notifyDataSetChanged();
        } catch (final Exception e) {e.printStackTrace();}
    }
}
