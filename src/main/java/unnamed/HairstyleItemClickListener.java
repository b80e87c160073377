/*
 * Handles a tap on a sticker category: it builds a sticker adapter for that category, sized by the
 * number of asset files in the category folder, scrolls the category strip toward the tapped
 * item's neighbour and marks the category selected before redrawing.
 */
package unnamed;

import android.view.View;

import com.LorroTor.CameraEditor.activities.StickerOperationActivity;

public class HairstyleItemClickListener implements View.OnClickListener {
    public final StickerOperationActivity.CategoryAdapter adapter;
    public final int position;

    public HairstyleItemClickListener(StickerOperationActivity.CategoryAdapter categoryAdapter, int position) {
        this.adapter = categoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        StickerOperationActivity activity = this.adapter.activity;
        int stickerType = activity.stickerType;
        try {
            // A sticker type of 0 lists files under the hairstyles asset folder; any other value
            // lists files under symbol.
            if (stickerType != 0) {
                activity.stickerRecyclerView.setAdapter(new StickerOperationActivity.StickerItemAdapter(activity, this.adapter.categories[this.position], activity.getAssets().list("symbol/" + this.adapter.categories[this.position]).length, this.adapter.activity.stickerType));
            } else {
                activity.stickerRecyclerView.setAdapter(new StickerOperationActivity.StickerItemAdapter(activity, this.adapter.categories[this.position], activity.getAssets().list("hairstyles/" + this.adapter.categories[this.position]).length, this.adapter.activity.stickerType));
            }
        } catch (Exception e) {
            // If listing the assets fails, the error is only printed and the sticker list keeps
            // its previous adapter, while scrolling and selection below still run.
            e.printStackTrace();
        }
        // Scroll one step further when the tapped category sits at either visible edge.
        int first = this.adapter.activity.categoryLayoutManager.findFirstVisibleItemPosition();
        int last = this.adapter.activity.categoryLayoutManager.findLastVisibleItemPosition();
        // With items 4 to 9 visible, tapping 4 or 5 scrolls to 3 or 4, and tapping 8 or 9 scrolls
        // to 9 or 10; item 0 never scrolls back.
        if (this.position == first || this.position == first + 1) {
            if (this.position != 0) {
                this.adapter.activity.categoryRecyclerView.smoothScrollToPosition(this.position - 1);
            }
        } else if (this.position == last || this.position == last - 1) {
            this.adapter.activity.categoryRecyclerView.smoothScrollToPosition(this.position + 1);
        }
        // The selection is stored before notifyDataSetChanged so the redraw sees the new category.
        this.adapter.activity.selectedCategory = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
