package com.LorroTor.CameraEditor.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.LorroTor.CameraEditor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AdManager;
import unnamed.BannerHelper;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.DeletePreviewClickListener;
import unnamed.PreviewImageLoadingListener;

public class Activity_PreviewActivity extends Activity {

	public static String[] imageExtensions = { "jpg", "png" };
	/**
	 * A static list separate from the grid screen's, rebuilt in onCreate. The pager adapter and
	 * sharePhoto both index into it.
	 */
	public static ArrayList<String> photoPaths = new ArrayList<String>();
	public String photoFolderPath;
	public DisplayImageOptions displayOptions;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public ViewPager photoPager;
	public BannerHelper bannerAd;
	public ImageView backButton, shareButton,
			deleteButton;
	/**
	 * The yes button's listener receives this activity and the position; the no button only
	 * dismisses the dialog.
	 */
	public void confirmDelete(final int position) {
		new AlertDialog.Builder(Activity_PreviewActivity.this).setMessage("Do you want to delete the image?")
				.setPositiveButton(android.R.string.yes,
						new DeletePreviewClickListener(this, position))
				.setNegativeButton(android.R.string.no, null).show();
	}

	/**
	 * Same filter, sort and reversal as the grid screen, without the empty-state text. A missing
	 * folder makes listFiles null and leaves the list empty after the logged exception.
	 */
	public final void loadPhotos(String sDir) {
		if (!photoPaths.isEmpty())
			photoPaths.clear();

		try {
			ArrayList<File> fileList = new ArrayList<File>();
			File[] listFile = new File(sDir).listFiles();
			for (File file : listFile) {
				boolean isImage = false;
				for (String ext : imageExtensions) {
					if (file.getName().endsWith("." + ext)) {
						isImage = true;
						break;
					}
				}
				if (isImage) {
					fileList.add(file);
				}
			}

			// Oldest first; files with equal times keep their listed order.
			Collections.sort(fileList, new Comparator<File>() {
				public int compare(File o1, File o2) {
					return Long.compare(o1.lastModified(), o2.lastModified());
				}
			});

			for (int i = 0; i < fileList.size(); i++) {
				photoPaths.add("file://" + fileList.get(i).getPath());
			}

			// Reverses the oldest-first list in place, for example [a,b,c] to [c,b,a]. It does
			// nothing for zero or one entry.
			int lastImage = photoPaths.size() - 1;
			for (int j = 0; j < lastImage; j++) {
				photoPaths.add(j, photoPaths.remove(lastImage));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An inner, non-static class, so pages can use the activity's imageLoader, displayOptions and
	 * layout inflater.
	 */
	public class PreviewPagerAdapter extends PagerAdapter {
		public ArrayList<String> paths;
		public LayoutInflater inflater;
		public final boolean enabled;
		public final Activity_PreviewActivity activity = Activity_PreviewActivity.this;

		/**
		 * Keeps the list by reference, so getCount always reflects photoPaths' current size.
		 */
		public PreviewPagerAdapter(final ArrayList<String> paths) {
			enabled = true;
			this.paths = paths;
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = inflater.inflate(R.layout.preview_page, container, false);
			// Each page passes its own progress bar to a new PreviewImageLoadingListener for its
			// load.
			imageLoader.displayImage(paths.get(position), (ImageView) page.findViewById(R.id.preview_image), displayOptions,
					new PreviewImageLoadingListener(this, (ProgressBar) page.findViewById(R.id.preview_loading)));
			// The page view itself is returned as the key, which isViewFromObject and destroyItem
			// rely on.
			container.addView(page, 0);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison, valid because instantiateItem returns the page view as its key.
			return view == object;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void sharePhoto(final int position) {
		try {
			Uri imagePhotoUri = FileProvider.getUriForFile(
					getApplicationContext(),
					(getString(R.string.app_id)) + ".provider",
					new File(photoPaths.get(position).substring(7,
							photoPaths.get(position).length())));
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM, imagePhotoUri);
			shareIntent.setType("image/jpeg");
			startActivity(Intent.createChooser(shareIntent, "Share"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.previewactivtiy);
		AdManager.getInstance().loadInterstitialAd();

		LinearLayout adlayout = findViewById(R.id.adView);
		bannerAd = new BannerHelper(this);
		bannerAd.load(adlayout);

		try {
			File photoFile = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES) + "/"
					+ getResources().getString(R.string.app_name) + "/");
			photoFolderPath = photoFile.toString() + "/";
			loadPhotos(photoFolderPath);
			// getExtras() is null when the activity is launched without extras; the resulting
			// exception reaches the outer catch and shows "Error".
			int position = getIntent().getExtras().getInt("position");

			// A position saved during recreation takes priority over the launch extra.
			if (savedInstanceState != null) {
				position = savedInstanceState.getInt("STATE_POSITION");
			}

			// RGB_565 uses 2 bytes per pixel instead of 4. EXACTLY scales to the view size, failed
			// loads show R.drawable.object, and images fade in over 300 ms.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.object).resetViewBeforeLoading(true)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
			photoPager = findViewById(R.id.pager);
			backButton = findViewById(R.id.iv_back);
			deleteButton = findViewById(R.id.iv_delete);
			shareButton = findViewById(R.id.iv_share);
			photoPager.setAdapter(new PreviewPagerAdapter(photoPaths));
			// ViewPager clamps an index beyond the list to the last page, for example a stale
			// saved position after files were removed.
			photoPager.setCurrentItem(position);

			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();

				}
			});

			deleteButton.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("StaticFieldLeak")
				@Override
				public void onClick(View v) {
					try {
						// Reads the current page at click time, so it follows swipes made after
						// onCreate.
						confirmDelete(photoPager.getCurrentItem());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			shareButton.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("StaticFieldLeak")
				@Override
				public void onClick(View v) {
					try {
						sharePhoto(photoPager.getCurrentItem());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			// A failure here leaves later views and listeners unbound; onSaveInstanceState guards
			// against the null pager this can leave.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Error",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	// remember the displayed page
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The pager is unset when onCreate failed before reaching it.
		if (photoPager != null) outState.putInt("STATE_POSITION", photoPager.getCurrentItem());
	}


}
