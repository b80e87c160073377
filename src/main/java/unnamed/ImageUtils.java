package unnamed;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * Width and height of the image file at path, read from its header without decoding the pixels.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the file cannot be decoded, both values are left at -1.
        return new int[]{options.outWidth, options.outHeight};
    }
}
