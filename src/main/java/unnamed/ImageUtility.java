/*
 * Keeps one shared instance bound to the application context. loadBitmap decodes a file subsampled
 * by a power of two against the larger screen side. calculateSize then stores the screen-fitted
 * size in targetWidth and targetHeight, which the caller reads afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picked images at screen resolution and fits them to the screen.
 */
public class ImageUtility {

    public static ImageUtility instance;

    public final Context context;
    public int targetWidth;
    public int targetHeight;

    public ImageUtility(Context context) {
        this.context = context;
    }

    public static ImageUtility getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtility(context.getApplicationContext());
        }
        return instance;
    }

    public Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(EditorUtils.getScreenWidth(), EditorUtils.getScreenHeight());
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still reaches the larger screen side.
        // With a 4000x3000 file and max 1920, 4000/2=2000 passes and 4000/4=1000 fails, so the
        // sample size is 2.
        while (options.outWidth / (options.inSampleSize * 2) >= max || options.outHeight / (options.inSampleSize * 2) >= max) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public void calculateSize(Bitmap bitmap) {
        float scale = Math.min((float) EditorUtils.getScreenWidth() / bitmap.getWidth(),
                (float) EditorUtils.getScreenHeight() / bitmap.getHeight());
        targetWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        targetHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
    }
}
