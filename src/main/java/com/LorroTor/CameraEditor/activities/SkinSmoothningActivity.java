/*
 * Lets the user smooth skin and raise brightness on the photo at the imagePath extra, compare it
 * with the original, and save the result. Two seek bars only record smoothingLevel and
 * brightnessLevel. Releasing either bar starts a SmoothImageTask with both current values, with
 * this activity passed in. The done and compare controls read smoothedBitmap, which this class
 * never assigns; while it is null, done just closes the screen and compare always shows the
 * original. Saving goes through SaveImageTask into the app's private "Images" directory.
 */
package com.LorroTor.CameraEditor.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.LorroTor.CameraEditor.R;
import com.amnix.skinsmoothness.AmniXSkinSmooth;

import java.io.File;

import unnamed.BannerHelper;
import unnamed.BaseActivity;
import unnamed.EditorUtils;
import unnamed.SaveImageTask;
import unnamed.SmoothImageTask;
import unnamed.StringHelper;

public class SkinSmoothningActivity extends BaseActivity {

    /**
     * This is the single engine that every instance of this activity shares.
     */
    public final AmniXSkinSmooth skinSmoothEngine;
    public String imagePath;
    public ImageView imageView;
    public ImageView showOriginalButton;
    public RelativeLayout doneLayout;
    public Bundle extras;
    public Bitmap sourceBitmap;
    public Bitmap smoothedBitmap;
    public SeekBar smoothingBar;
    public SeekBar brightnessBar;
    public BannerHelper bannerAd;
    public int smoothingLevel = 0;
    public float brightnessLevel = 0.0F;

    /**
     * The engine is created once through its static field and reused by later instances, so
     * settings held inside it carry over between screens.
     */
    public SkinSmoothningActivity() {
        if (AmniXSkinSmooth.instance == null) {
            AmniXSkinSmooth.instance = new AmniXSkinSmooth();
        }
        this.skinSmoothEngine = AmniXSkinSmooth.instance;

    }

    /**
     * super is not called, so leaving the screen depends on interstitialHelper from BaseActivity.
     * The slide_out animation is then applied to the transition.
     */
    @Override
    public void onBackPressed() {
        interstitialHelper.show();
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_skin_smoothing);
        LinearLayout adView = findViewById(R.id.adView);

        bannerAd = new BannerHelper(this);
        bannerAd.load(adView);

        imageView = findViewById(R.id.imageView);
        smoothingBar = findViewById(R.id.smoothingBar);
        brightnessBar = findViewById(R.id.brightnessBar);
        doneLayout = findViewById(R.id.done);
        showOriginalButton = findViewById(R.id.btnShowOriginal);
        extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("imagePath");
            Log.d("checkandtest",imagePath);
            // decodeFile returns null for a missing or unreadable path, which leaves the view
            // empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {

                if (smoothedBitmap != null) {
                    Context context = SkinSmoothningActivity.this.getApplicationContext();
                    // The file name becomes snap_smooth<currentTimeMillis><imageExtension>, so two
                    // saves within the same millisecond would use the same file.
                    String fileName = StringHelper.newBuilder("smooth").append(System.currentTimeMillis()).toString();

                    // getDir("Images") opens or creates the folder app_Images under the app data
                    // directory. That same folder is emptied when StartCropActivity is created.
                    File directory = new ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE);
                    StringBuilder s_builder = StringHelper.join("snap_", fileName);
                    s_builder.append(EditorUtils.imageExtension);
                    File picture = new File(directory, s_builder.toString());

                    // Writing the file, and anything that happens afterwards, is left to
                    // SaveImageTask, which receives this activity, the target file and the bitmap.
                    new SaveImageTask(SkinSmoothningActivity.this, picture, smoothedBitmap).execute();
                    picture.getAbsolutePath();
                } else {
                    SkinSmoothningActivity.this.finish();
                    overridePendingTransition(0, R.anim.slide_out);
                }
            }
        });

        showOriginalButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press shows the original, decoded from disk again each time. Release shows the
                // smoothed bitmap if one exists. Returning true consumes the event, so the release
                // is delivered.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        break;
                    case MotionEvent.ACTION_UP:
                        if (smoothedBitmap == null) {
                            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        } else {
                            imageView.setImageBitmap(smoothedBitmap);
                        }
                        break;
                }
                return true;
            }
        });

        smoothingBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        smoothingBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        brightnessBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        brightnessBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // The bar stores level / 8 and the listener stores progress * 8. For example, progress 5
        // gives smoothingLevel 40, and the initial level 0 gives progress 0.
        smoothingBar.setProgress(smoothingLevel / 8);
        smoothingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging only records the value; the expensive work waits until the thumb is
                // released.
                smoothingLevel = progress * 8;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each release starts a separate task carrying both current values, so changing
                // one bar keeps the other bar's setting.
                new SmoothImageTask(SkinSmoothningActivity.this, smoothingLevel, brightnessLevel).execute();
            }
        });

        // Progress is brightnessLevel * 5 and the maximum is 100, so the level runs from 0 to 20
        // in steps of 0.2. For example, progress 37 gives 7.4.
        brightnessBar.setProgress((int) (brightnessLevel * 5));
        brightnessBar.setMax(100);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brightnessLevel = progress / 5.0F;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness changes go through the same task as smoothing, with the current
                // smoothingLevel included.
                new SmoothImageTask(SkinSmoothningActivity.this, smoothingLevel, brightnessLevel).execute();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
