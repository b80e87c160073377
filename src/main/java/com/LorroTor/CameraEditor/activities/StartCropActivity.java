/*
 * Crop screen: loads a photo from the "picture" path extra or, when there are no extras, from the
 * private file "tempImg". The user can rotate it a quarter turn or crop freely. Save hands the
 * activity to CropApplyTask, and both exit and system back go through the interstitial helper.
 * During setup it also empties the app_Images folder that other screens save into.
 */
package com.LorroTor.CameraEditor.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.LorroTor.CameraEditor.R;
import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.BannerHelper;
import unnamed.BaseActivity;
import unnamed.AdHelper;
import unnamed.CropApplyTask;
import unnamed.ImageUtility;
import unnamed.ImageUtils;

public class StartCropActivity extends BaseActivity implements View.OnClickListener {

    public Bundle extras;
    public String picturePath;
    public String cachedPath;

    public RelativeLayout headerLayout;
    public RelativeLayout saveButton;
    public RelativeLayout rotateButton;

    public RelativeLayout cropLayout;

    public CropImageView cropImageView;

    public BannerHelper bannerAd;
    public AdHelper adHelper;

    public RelativeLayout exitButton;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_fragment);
        adHelper = new AdHelper(this, false);

        LinearLayout adView = findViewById(R.id.adView);

        bannerAd = new BannerHelper(this);
        bannerAd.load(adView);

        ProgressBar progress = findViewById(R.id.progresbar);

        RelativeLayout progressController = findViewById(R.id.progressrel);

        headerLayout = findViewById(R.id.headerLayout);
        saveButton = findViewById(R.id.rel_save);
        rotateButton = findViewById(R.id.rel_rotate);

        cropLayout = findViewById(R.id.crop_rel);
        cropImageView = findViewById(R.id.cropImageView);

        saveButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);


        // Only the header is visible at first; the crop panel starts hidden.
        cropLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        exitButton = findViewById(R.id.exit);

        exitButton.setOnClickListener(this);
        // FREE mode lets the crop frame take any aspect ratio.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        picturePath = null;

        extras = getIntent().getExtras();
        if (extras != null) {
            picturePath = extras.getString("picture");

            File file = new File(picturePath);
            // The file is loaded through ImageUtility using its absolute path.
            cropImageView.setImageBitmap(ImageUtility.getInstance(getApplicationContext()).loadBitmap(file.getAbsolutePath()));

            ImageUtils.getImageSize(picturePath);

        } else {
            Bitmap myBitmap = null;
            try {
                // Without extras, the last image written to the private "tempImg" file is shown. A
                // missing file is only logged, which leaves the crop view empty.
                InputStream in = getApplicationContext().openFileInput("tempImg");
                myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                Glide.with(this).asBitmap().load(myBitmap).into(cropImageView);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Clear images left in app_Images by earlier edits
        File dataDir=getApplicationContext().getFilesDir().getParentFile();
        // The parent of the files directory is the app data directory, where getDir("Images")
        // creates app_Images. Only top-level entries are deleted; a delete that fails leaves its
        // file in place.
        if(dataDir.isDirectory()) {
            String[] children = dataDir.list();
            for (String s : children) {

                if(s.equals("app_Images")) {
                    String dataDirPath = dataDir.getAbsolutePath();
                    File imagesFolder = new File(dataDirPath + "/app_Images");

                    if (imagesFolder.isDirectory()) {
                        String[] images = imagesFolder.list();
                        for (String image : images) {
                            File file = new File(imagesFolder, image);
                            file.delete();
                        }
                    }


                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen depends on interstitialHelper; the slide_out
        // animation follows.
        interstitialHelper.show();
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public void onClick(View btn) {
        switch (btn.getId()) {
            case R.id.rel_save:
                // The crop and save work is done by CropApplyTask, which receives this activity.
                new CropApplyTask(this).execute();
                break;

            case R.id.rel_rotate:
                // Rotates the image a quarter turn clockwise through the crop view.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.exit:
                // The exit button takes the same path as system back, interstitial included.
                onBackPressed();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    }
