/*
 * Crop screen that decodes the file named by the "imagePath" extra into a CropImageView. The user
 * picks a crop mode from seven buttons, and pressing apply starts a SaveCropTask. Every button,
 * apply included, goes through the single onClick. onClick sets the mode and then calls
 * updateCropModeHighlight, which tints the chosen button colorAccent and the others colorPrimary.
 * FIT_IMAGE is the starting mode, and onCreate highlights its button at the end to match.
 */
package com.LorroTor.CameraEditor.activities;

import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.LorroTor.CameraEditor.R;
import com.isseiaoki.simplecropview.CropImageView;

import androidx.core.content.ContextCompat;

import unnamed.AdHelper;
import unnamed.BannerHelper;
import unnamed.BaseActivity;
import unnamed.SaveCropTask;

/**
 * Serves as the click listener for all eight buttons, telling them apart by view id.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {
    public CropImageView cropImageView;
    /**
     * Seven mode buttons plus applyButton; updateCropModeHighlight tints only the seven.
     */
    public ImageView fitImageButton, freeButton, ratio1x1Button, ratio3x4Button, ratio4x3Button, ratio9x16Button, ratio16x9Button, applyButton;

    /**
     * imagePath comes from the launch extras and stays null when there are none.
     */
    public String lastImagePath, imagePath;
    public Bundle extras;
    public AdHelper adHelper;
    public BannerHelper bannerAd;
    @Override
    public void onBackPressed() {
        // Delegates to the dispatcher, then sets no enter animation (0) and R.anim.slide_out for
        // the screen being left.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(0,
                R.anim.slide_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_fragment);
        // Passes false here, where MiddleActivity passes true.
        adHelper=new AdHelper(this,false);
        LinearLayout adlayout = findViewById(R.id.adView);
        bannerAd=new BannerHelper(this);
        bannerAd.load(adlayout);
        Toast.makeText(this,"CropActivity",Toast.LENGTH_SHORT).show();
        ProgressBar progressBar = findViewById(R.id.progresbar);
        RelativeLayout progressRel = findViewById(R.id.progressrel);
        fitImageButton = findViewById(R.id.btn_fit_img);
        freeButton = findViewById(R.id.btn_free);
        ratio1x1Button = findViewById(R.id.btn_1_1);
        ratio3x4Button = findViewById(R.id.btn_3_4);
        ratio4x3Button = findViewById(R.id.btn_4_3);
        ratio9x16Button = findViewById(R.id.btn_9_16);
        ratio16x9Button = findViewById(R.id.btn_16_9);
        applyButton = findViewById(R.id.crop_apply);
        RelativeLayout cropRel  = findViewById(R.id.crop_rel);
        cropImageView = findViewById(R.id.cropImageView);
        fitImageButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);
        ratio1x1Button.setOnClickListener(this);
        ratio3x4Button.setOnClickListener(this);
        ratio4x3Button.setOnClickListener(this);
        ratio9x16Button.setOnClickListener(this);
        ratio16x9Button.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        // Initial mode, matching the highlight applied at the end of onCreate.
        cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
        imagePath = null;

        extras = getIntent().getExtras();
        if (extras != null) {
            // Gives null when the bundle lacks that key.
            imagePath = extras.getString("imagePath");
            // decodeFile returns null for a file it cannot open or decode.
            cropImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        }

        updateCropModeHighlight(R.id.btn_fit_img);
    }


    @Override
    public void onClick(View view) {
        // Apply is checked before the mode switch, so it starts the save without changing the crop
        // mode.
        if (view.getId() == R.id.crop_apply) {
            // Creates a new task on each press, so repeated taps start repeated tasks.
            SaveCropTask task = new SaveCropTask(this);
            task.execute();
        } else {
            switch (view.getId()) {
                case R.id.btn_16_9:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.btn_1_1:
                    // btn_1_1 maps to SQUARE rather than to a ratio mode; each of the other
                    // buttons maps to the mode its id names.
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.btn_3_4:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.btn_4_3:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.btn_9_16:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.btn_fit_img:
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.btn_free:
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;

            }
        }
        // Runs for apply too; the unmatched id then falls to the default case below.
        updateCropModeHighlight(view.getId());
    }

    /**
     * Resets all seven buttons to colorPrimary, then tints only the button whose id matches. An
     * unmatched id such as crop_apply leaves all seven in colorPrimary, so after apply no mode
     * appears selected.
     */
    public void updateCropModeHighlight(int selectedButton) {
        // SRC_IN paints the color only where the icon has pixels and keeps its transparency, so
        // the icon shape shows in a flat tint.
        fitImageButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        freeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio1x1Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio3x4Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio4x3Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        ratio9x16Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        ratio16x9Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // Each case returns at once, so at most one button gets the accent color.
        switch (selectedButton) {
            case R.id.btn_16_9:
                ratio16x9Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
                return;
            case R.id.btn_1_1:
                ratio1x1Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
                return;
            case R.id.btn_3_4:
                ratio3x4Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                return;
            case R.id.btn_4_3:
                ratio4x3Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
                return;
            case R.id.btn_9_16:
                ratio9x16Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
                return;
            case R.id.btn_fit_img:
                fitImageButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                return;
            case R.id.btn_free:
                freeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
