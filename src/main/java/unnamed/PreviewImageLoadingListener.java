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

  public PreviewImageLoadingListener(Activity_PreviewActivity.PreviewPagerAdapter previewPagerAdapter, ProgressBar progressBar2) {
    this.adapter = previewPagerAdapter;
    this.progressBar = progressBar2;
  }

  @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener
  public void onLoadingComplete(String str, View view, Bitmap bitmap) {
    this.progressBar.setVisibility(View.GONE);
  }

  @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener
  public void onLoadingFailed(String str, View view, FailReason failReason) {
    String str2;
    int i = failReason.getType().ordinal() + 1;
    if (i == 1) {
      str2 = "Input/Output error";
    } else if (i == 2) {
      str2 = "Image can't be decoded";
    } else if (i == 3) {
      str2 = "Downloads are denied";
    } else if (i == 4) {
      str2 = "Out Of Memory error";
    } else if (i != 5) {
      str2 = null;
    } else {
      str2 = "Unknown error";
    }
    Toast.makeText(this.adapter.activity, str2, Toast.LENGTH_SHORT).show();
    this.progressBar.setVisibility(View.GONE);
  }

  @Override // com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener
  public void onLoadingStarted(String str, View view) {
    this.progressBar.setVisibility(View.VISIBLE);
  }
}
