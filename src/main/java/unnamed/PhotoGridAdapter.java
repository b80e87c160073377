/*
 * Backs a grid with the given path list, one ImageView cell per path, filled asynchronously by
 * Universal Image Loader. The list is held by reference, so changes to it show only after the
 * adapter is told to refresh.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.LorroTor.CameraEditor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The My photos grid: one cell per saved photo ("file://" path), loaded through Universal Image Loader.
 */
public class PhotoGridAdapter extends BaseAdapter {
    public final Activity activity;
    public final ArrayList<String> paths;

    public PhotoGridAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.photo_grid_item, parent, false));
        ImageLoader.getInstance().displayImage(paths.get(position), cell);
        return cell;
    }
}
