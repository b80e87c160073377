/*
 * Handles a tap on one entry of the sticker picker list. It first scrolls the list so the tapped
 * entry is not left at either visible edge. If no sticker is current, it creates a new image
 * sticker from the asset path; otherwise it swaps the path and bitmap of the current sticker. A
 * new sticker is added to the activity's container, animated, given the next id, made current and
 * bound, and gets its own click listener that reselects it. Both paths update the activity's
 * selected and current path, its current color and the adapters.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.LorroTor.CameraEditor.R;
import com.LorroTor.CameraEditor.activities.MainActivity;
import com.LorroTor.CameraEditor.activities.StickerOperationActivity;

public class StickerItemClickListener implements View.OnClickListener {

    /**
     * The adapter; its activity field gives access to all the shared editor state used below.
     */
    public final StickerOperationActivity.StickerItemAdapter holder;
    /**
     * Adapter position of the tapped entry, used only for the scroll decision.
     */
    public final int position;
    /**
     * Asset path of the sticker image; its slash-separated segments decide whether the hair button
     * shows.
     */
    public final String assetPath;

    public StickerItemClickListener(final StickerOperationActivity.StickerItemAdapter holder, final int position, final String assetPath) {
        this.holder = holder;
        this.position = position;
        this.assetPath = assetPath;
    }

    @Override
    public void onClick(final View v) {

        // Reads the visible range to decide which way, if at all, to scroll.
        int firstPosition = holder.activity.layoutManager.findFirstVisibleItemPosition();
        int lastPosition = holder.activity.layoutManager.findLastVisibleItemPosition();
        Log.d("smoothScrolllllll", "index : " + firstPosition + ",last: " + lastPosition);
        //toolbar同步滑动
        if (position == firstPosition || position == firstPosition + 1) {
            if (position != 0) {
                holder.activity.stickerRecyclerView.smoothScrollToPosition(position - 1);
            }
        } else if (position == lastPosition || position == lastPosition - 1) {
            holder.activity.stickerRecyclerView.smoothScrollToPosition(position + 1);
        }

        holder.notifyDataSetChanged();

        // With no current sticker a new one is created; otherwise the current sticker is reused
        // with the new image.
        if (holder.activity.currentSticker == null) {

            // Loads the asset bitmap through the application context and wraps it in a new sticker
            // view.
            final ImageSticker sticker = new ImageSticker(holder.activity.getApplicationContext(), MainActivity.loadAssetBitmap(holder.activity.getApplicationContext(), assetPath));

            holder.activity.colorRecyclerView.setAdapter(holder.activity.colorAdapter);
            // Index 1 of the split requires assetPath to contain at least one slash; the gravity
            // checks below rely on the same.
            Log.d("qqqqqqqqq", "nn" + assetPath.split("/")[1]);

            sticker.setPath(assetPath);
            holder.activity.selectedPath = assetPath;
            // Stores the new sticker's color in the activity before the color list is refreshed.
            holder.activity.currentColor = sticker.getColor();
            holder.activity.colorAdapter.notifyDataSetChanged();
            holder.notifyDataSetChanged();
            holder.activity.currentPath = assetPath;
            // The hair button shows when the first path segment equals the hairstyle asset string,
            // or the second segment equals the beard or mustache string; otherwise it is hidden.
            if (holder.activity.currentPath.split("/")[0].equals(holder.activity.getString(R.string.assets_hairstyle)) || assetPath.split("/")[1].equals(holder.activity.getString(R.string.assets_beard)) || assetPath.split("/")[1].equals(holder.activity.getString(R.string.assets_mustache))) {
                holder.activity.hairButtonView.setVisibility(View.VISIBLE);
            } else {
                holder.activity.hairButtonView.setVisibility(View.GONE);
            }
            holder.activity.stickerRecyclerView.setVisibility(View.VISIBLE);

            // Adds the sticker to the container, plays the add animation and raises the container
            // above its siblings.
            holder.activity.stickerContainer.addView(sticker);
            sticker.startAnimation(holder.activity.addAnimation);
            holder.activity.stickerContainer.bringToFront();
            // Post-increment: the sticker takes the current counter value and the counter
            // advances, so each new sticker gets a distinct id.
            sticker.setId(holder.activity.nextStickerId++);
            // Invalidates, requests layout and posts an invalidate so the new child is measured
            // and drawn.
            holder.activity.stickerContainer.invalidate();
            holder.activity.stickerContainer.requestLayout();
            holder.activity.stickerContainer.postInvalidate();
            // Once current, the next list tap takes the replace branch instead of creating another
            // sticker.
            holder.activity.currentSticker = sticker;
            holder.activity.hintView.setVisibility(View.GONE);

            holder.activity.bindSticker(sticker);
            // Tapping a placed sticker clears the other selection, shows its controls and makes
            // its path and color the activity's current selection. It then scrolls both lists to
            // their adapters' selected positions.
            sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    holder.activity.clearSelection();
                    sticker.showControls();
                    holder.activity.toolsLayout.setVisibility(View.VISIBLE);
                    holder.activity.selectedPath = sticker.getPath();
                    holder.activity.currentColor = sticker.getColor();
                    holder.activity.colorAdapter.notifyDataSetChanged();
                    holder.activity.currentPath = holder.activity.selectedPath;
                    holder.notifyDataSetChanged();
                    // Same hair-button rule as for a new sticker, applied to this sticker's stored
                    // path.
                    if (holder.activity.currentPath.split("/")[0].equals(holder.activity.getString(R.string.assets_hairstyle)) || holder.activity.currentPath.split("/")[1].equals(holder.activity.getString(R.string.assets_beard)) || holder.activity.currentPath.split("/")[1].equals(holder.activity.getString(R.string.assets_mustache))) {
                        holder.activity.hairButtonView.setVisibility(View.VISIBLE);
                    } else {
                        holder.activity.hairButtonView.setVisibility(View.GONE);
                    }
                    holder.activity.currentSticker = sticker;
                    holder.activity.colorRecyclerView.scrollToPosition(holder.activity.colorAdapter.getSelectedPosition());
                    // Options are redrawn for this sticker only if the options panel is already
                    // visible.
                    if (holder.activity.optionsLayout.getVisibility() == View.VISIBLE) {
                        holder.activity.showOptions(sticker);
                    }
                    holder.activity.stickerRecyclerView.scrollToPosition(holder.activity.stickerAdapter.getSelectedPosition());
                }
            });

        } else {

            //sticker != null
            final Bitmap bitmap = MainActivity.loadAssetBitmap(holder.activity.getApplicationContext(), assetPath);

            Log.d("aaaaaabbbbbbcccc", "bitmap: " + bitmap);
            // Updates the current sticker in place with the new path and bitmap, then redraws it;
            // no new view is added.
            holder.activity.currentSticker.setPath(assetPath);
            holder.activity.currentSticker.replaceBitmap(bitmap);
            holder.activity.currentSticker.invalidate();
            holder.activity.selectedPath = assetPath;
            holder.activity.currentPath = holder.activity.selectedPath;
            // The color is read back from the sticker after the bitmap swap.
            holder.activity.currentColor = holder.activity.currentSticker.getColor();
            holder.notifyDataSetChanged();
        }


    }

}
