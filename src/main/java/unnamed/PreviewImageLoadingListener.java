/*
 * Ties a preview pager's progress spinner to image loading: the spinner is shown when a load
 * starts and hidden when it completes or fails, and a failure also shows a short toast naming the
 * reason.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.LorroTor.CameraEditor.activities.Activity_PreviewActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PreviewImageLoadingListener extends SimpleImageLoadingListener {
  public final Activity_PreviewActivity.PreviewPagerAdapter adapter;
  public final ProgressBar progressBar;

  public PreviewImageLoadingListener(Activity_PreviewActivity.PreviewPagerAdapter previewPagerAdapter, ProgressBar progressBar) {
    this.adapter = previewPagerAdapter;
    this.progressBar = progressBar;
  }

  @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    this.progressBar.setVisibility(View.GONE);
  }

  @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    String message;
    // Adding one numbers the fail types from 1, so the first declared type gives 1 and the
    // input/output message, the fifth gives the unknown-error message.
    int typeNumber = failReason.getType().ordinal() + 1;
    if (typeNumber == 1) {
      message = "Input/Output error";
    } else if (typeNumber == 2) {
      message = "Image can't be decoded";
    } else if (typeNumber == 3) {
      message = "Downloads are denied";
    } else if (typeNumber == 4) {
      message = "Out Of Memory error";
    } else if (typeNumber != 5) {
      message = null;
    } else {
      message = "Unknown error";
    }
    // The toast takes the adapter's activity as its context, so that activity must still be
    // reachable through the adapter when a load fails.
    Toast.makeText(this.adapter.activity, message, Toast.LENGTH_SHORT).show();
    this.progressBar.setVisibility(View.GONE);
  }

  @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener
  public void onLoadingStarted(String imageUri, View view) {
    this.progressBar.setVisibility(View.VISIBLE);
  }
}
