package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * After the interstitial of a sticker save closes, returns the saved file as "myResult22" and finishes.
 */
public class StickerAdCallback implements AdClosedListener {

    public final SaveStickerTask task;

    public StickerAdCallback(SaveStickerTask task) {
        this.task = task;
    }

    public void onAdClosed() {
        Intent intent = new Intent();
        // The file is read from the task when the ad closes, and the result goes out only then.
        intent.putExtra("myResult22", task.file.getAbsolutePath());
        task.activity.setResult(Activity.RESULT_OK, intent);
        task.activity.finish();
    }
}
