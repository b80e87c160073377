package unnamed;

import android.util.SparseArray;

/**
 * The shared table of sticker entries.
 */
public class StickerRegistry {

    public static SparseArray<StickerItem> items = new SparseArray<>();
}
