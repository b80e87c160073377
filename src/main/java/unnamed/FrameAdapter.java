/*
 * Shows a fixed list of frame drawables in a RecyclerView and applies the tapped one to the host
 * activity's overlay image. The constructor fills frameIds, and getItemCount, onBindViewHolder and
 * each holder's click listener all read that array by position. The listener passed in must be the
 * FrameActivity itself, because the click handler casts it and writes the activity's overlay and
 * selected frame directly.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorroTor.CameraEditor.R;
import com.LorroTor.CameraEditor.activities.FrameActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Integer[] frameIds;

    /**
     * Declares no methods; the click handler reaches the activity by casting the listener instead
     * of calling through this interface.
     */
    public interface FrameSelectionListener {
    }

    public FrameSelectionListener selectionListener;

    public FrameAdapter(
            Context context,
            FrameSelectionListener listener
    ) {
        this.context = context;
        // Position 0 holds the delete item, which the click handler treats as removing the frame;
        // the 21 entries after it are frames in display order.
        this.frameIds = new Integer[]{
                R.drawable.deleteframe,
                R.drawable.sharingan_1,
                R.drawable.sharingan_2,
                R.drawable.sharingan_3,
                R.drawable.sharingan_4,
                R.drawable.sharingan_5,
                R.drawable.sharingan_6,
                R.drawable.sharingan_7,
                R.drawable.sharingan_8,
                R.drawable.sharingan_9,
                R.drawable.sharingan_10,
                R.drawable.sharingan_11,
                R.drawable.sharingan_12,
                R.drawable.sharingan_13,
                R.drawable.sharingan_14,
                R.drawable.sharingan_15,
                R.drawable.sharingan_16,
                R.drawable.sharingan_17,
                R.drawable.sharingan_18,
                R.drawable.sharingan_19,
                R.drawable.sharingan_20,
                R.drawable.sharingan_21,
        };
        this.selectionListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.frame_item, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;
        Integer frameId = frameIds[position];
        // Glide loads the drawable by its resource id; the app version signature becomes part of
        // the cache key, so cached images are reused until the app version changes.
        Glide.with(context).load(frameId).apply(RequestOptions.signatureOf(ApplicationVersionSignature.obtain(context)))
                .into(viewHolder.frameImage);

    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    /**
     * Non-static so the click handler can reach the enclosing adapter's frameIds and listener
     * through getAdapter.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView frameImage;

        public FrameViewHolder(View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.imageFrame);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FrameAdapter adapter = getAdapter();
                    FrameSelectionListener listener = adapter.selectionListener;
                    int frameId = adapter.frameIds[getAdapterPosition()];
                    int position = getAdapterPosition();
                    // Throws ClassCastException if the listener given to the constructor is not a
                    // FrameActivity.
                    FrameActivity activity = (FrameActivity) listener;
                    // The first item removes the frame
                    if (position == 0) {
                        // Clearing the drawable removes the overlay; selectedFrameId keeps its
                        // previous value in this branch.
                        activity.overlayView.setImageDrawable(null);
                    } else {
                        // The chosen id is stored on the activity as well as shown at once on its
                        // overlay.
                        activity.selectedFrameId = frameId;
                        activity.overlayView.setImageResource(frameId);
                        Log.d("Touch", "onFrameSelected: " + frameId);
                    }
                }
            });
        }

        final FrameAdapter getAdapter() {
            return FrameAdapter.this;
        }
    }
}
