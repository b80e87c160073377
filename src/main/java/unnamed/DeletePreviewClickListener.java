package unnamed;

import android.content.DialogInterface;
import android.database.DataSetObserver;

import com.LorroTor.CameraEditor.activities.Activity_PreviewActivity;

import java.io.File;

/**
 * Deletes the previewed photo at position, removes it from the shared list, and tells the pager
 * and its adapter that the data changed.
 */
public class DeletePreviewClickListener implements DialogInterface.OnClickListener {
    public final Activity_PreviewActivity activity;
    public final int position;

    public DeletePreviewClickListener(final Activity_PreviewActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface d, final int button) {
        try {
            final String path = Activity_PreviewActivity.photoPaths.get(position);
            // Drops the first 8 characters of the stored path to get the file path. A shorter path
            // throws, and the catch below absorbs it.
            final String filename = path.substring(8, path.length());
            new File(filename).delete();
            Activity_PreviewActivity.photoPaths.remove(position);
            activity.finish();
            // Wakes any thread waiting on the pager's monitor.
            synchronized (activity.photoPager) { activity.photoPager.notify(); }
            final PreviewAdapter adapter = activity.photoPager.getAdapter();
            synchronized (adapter) {
                final DataSetObserver observer = adapter.observer;
                if (observer != null) observer.onChanged();
            }
            adapter.observable.notifyChanged();
        } catch (final Exception e) {e.printStackTrace();}
    }
}
