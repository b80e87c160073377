/*
 * Lists the .jpg and .png files in Pictures/<app_name>/ as a grid, newest first, and opens
 * Activity_PreviewActivity at the tapped index. loadPhotos refills the static photoPaths list in
 * place. The same list object is given to PhotoGridAdapter in onCreate, and onResume refills it
 * and then notifies the adapter, so files added or deleted elsewhere show up on return. The
 * preview screen rebuilds its own list with the same scan and order, so the passed index matches
 * the same file only while the folder is unchanged.
 */
package com.LorroTor.CameraEditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorroTor.CameraEditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.PhotoGridAdapter;

public class Activity_MyPhotosactivity extends Activity {

	/**
	 * Matched case-sensitively against name endings, so files such as IMG.JPG or .jpeg are
	 * skipped.
	 */
	public static String[] imageExtensions = { "jpg", "png" };
	/**
	 * Static, and the grid adapter holds this same list object, so loadPhotos must mutate it
	 * rather than replace it.
	 */
	public static ArrayList<String> photoPaths = new ArrayList<String>();
	public PhotoGridAdapter galleryAdapter;
	public String photoFolderPath;
	public GridView galleryGrid;
	public ImageView backButton;
	public TextView infoText;

	public final void loadPhotos(String sDir) {
		if (!photoPaths.isEmpty())
			photoPaths.clear();

		try {
			ArrayList<File> fileList = new ArrayList<File>();
			// listFiles returns null when sDir is missing or not a directory. The loop then throws
			// NullPointerException, which the catch only logs, so photoPaths stays empty and
			// infoText's visibility is left unchanged.
			File[] listFile = new File(sDir).listFiles();
			for (File file : listFile) {
				boolean isImage = false;
				for (String ext : imageExtensions) {
					// Only the file name's own extension counts, not the folder names.
					if (file.getName().endsWith("." + ext)) {
						isImage = true;
						break;
					}
				}
				if (isImage) {
					fileList.add(file);
				}
			}

			Collections.sort(fileList, new Comparator<File>() {
				public int compare(File o1, File o2) {
					// Sorts oldest first; files with equal times keep their listed order.
					return Long.compare(o1.lastModified(), o2.lastModified());
				}
			});

			for (int i = 0; i < fileList.size(); i++) {
				// The prefix makes each entry a URI string; the preview screen strips these 7
				// characters back off when sharing.
				photoPaths.add("file://" + fileList.get(i).getPath());
			}

			// Moves the last entry to the front lastImage times, which reverses the list: [a,b,c] gives
			// [c,b,a].
			int lastImage = photoPaths.size() - 1;
			// With zero or one entry, lastImage is -1 or 0 and the loop does not run.
			for (int j = 0; j < lastImage; j++) {
				photoPaths.add(j, photoPaths.remove(lastImage));
			}
			// Needs infoText bound, which onCreate does before its first loadPhotos call.
			if (photoPaths.size() > 0)
				infoText.setVisibility(View.GONE);
			else
				infoText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myphotosactivtiy);
		galleryGrid = findViewById(R.id.gallery);
		infoText = findViewById(R.id.info_txt);
		backButton = findViewById(R.id.iv_back);
		// The grid index is passed as "position"; the preview reads it with getInt and indexes its
		// own newest-first list.
		galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("position", position);
				intent.setClass(Activity_MyPhotosactivity.this,
						Activity_PreviewActivity.class);
				Activity_MyPhotosactivity.this.startActivity(intent);

			}
		});
		DisplayMetrics metrics = new DisplayMetrics();
         this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
        findViewById(R.id.privacypolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://policy.example/privacy-policy"));
                startActivity(i);
            }
        });
		try {
			// File drops the trailing slash, so toString plus "/" yields exactly one separator
			// before loadPhotos appends names.
			File photoFile = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES) + "/"
					+ getResources().getString(R.string.app_name) + "/");
			photoFolderPath = photoFile.toString() + "/";
			loadPhotos(photoFolderPath);
			// Built after loadPhotos, so the adapter's first layout already sees the filled list.
			galleryAdapter = new PhotoGridAdapter(this, photoPaths);
			galleryGrid.setAdapter(galleryAdapter);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Error",
					   Toast.LENGTH_SHORT).show();
		}
	}

 

	@Override
	public void onDestroy() {
	 
		super.onDestroy();
	}
	
	/**
	 * The back key finishes directly instead of going through onBackPressed; other keys keep the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		// onResume also runs right after onCreate, so the folder is scanned twice at launch and
		// again after each return, for example after a delete in the preview.
		super.onResume();
		File photoFile = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES) + "/"
				+ getResources().getString(R.string.app_name) + "/");
		photoFolderPath = photoFile.toString() + "/";
		loadPhotos(photoFolderPath);
		// The adapter is null when onCreate's try failed before creating it.
		if (galleryAdapter != null) galleryAdapter.notifyDataSetChanged();
	}
}
