/*
 * Shows the image stored in the app-private file "tempImg" and offers three actions on it: edit
 * more, save to the public Pictures folder, or share. onCreate decodes that file into the static
 * savedBitmap. Both saveBitmapToStorage and the share handler compress savedBitmap to JPEG, so
 * both need it to be non-null. The edit and save buttons branch on ad state. With ads disallowed
 * or no AdHelper they act directly; with an ad loaded they hand off to EditMoreTask or
 * SaveImageTask; otherwise they also act directly. activeInstance exposes the running instance
 * statically and is cleared in onDestroy only while it still points at this one.
 */
package com.LorroTor.CameraEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.LorroTor.CameraEditor.activities.SavedImageActivity;
import com.LorroTor.CameraEditor.activities.StartCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import unnamed.AdHelper;
import unnamed.AdManager;
import unnamed.AdUtils;
import unnamed.BaseActivity;
import unnamed.EditMoreTask;
import unnamed.EditorUtils;
import unnamed.SaveImageTask;

public class MiddleActivity extends BaseActivity {

    public ImageView middleImage,shareButton,editMoreButton,saveButton;
    /**
     * Static, so it outlives this instance; each onCreate overwrites it only when the temp file
     * opens successfully.
     */
    public static Bitmap savedBitmap;
    /**
     * Holds the most recent instance so other classes can reach it; cleared when that instance is
     * destroyed.
     */
    public static Activity activeInstance;
    /**
     * Created with true here; its isAdLoaded result decides whether edit and save go through their
     * tasks or act at once.
     */
    public AdHelper adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle);

        adHelper = new AdHelper(this,true);
        middleImage=findViewById(R.id.imageMiddle);
        editMoreButton=findViewById(R.id.editmore);
        saveButton=findViewById(R.id.save);
        shareButton=findViewById(R.id.share);
        // Set before the try, so the static reference exists even when loading the image fails.
        activeInstance=this;

        // Only IOException is caught. If opening tempImg fails, the banner has already been
        // requested, the image view stays empty and savedBitmap keeps its previous value.
        try {
            LinearLayout adlayout = findViewById(R.id.adViewmiddle);
            AdManager adManager = AdManager.getInstance();
            adManager.showBannerAd(this, adlayout);

            // openFileInput throws FileNotFoundException, an IOException, when tempImg is absent
            // from the app's private files directory.
            InputStream fileInputStream = getApplicationContext().openFileInput("tempImg");

            // decodeStream returns null for data it cannot decode, which leaves savedBitmap null
            // for the save and share handlers.
            savedBitmap = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();
            Glide.with(this).asBitmap().load(savedBitmap).into(middleImage);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Outside the try, so the interstitial is requested even when the banner or image step
        // threw.
        AdManager.getInstance().loadInterstitialAd();

        editMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With ads disallowed or no helper, StartCropActivity opens at once. A loaded ad
                // runs EditMoreTask instead. An unloaded ad falls back to the same direct start.
                if(adHelper == null || !AdUtils.canShowAds(MiddleActivity.this)) {

                    Intent intent = new Intent(getApplicationContext(), StartCropActivity.class);
                    startActivity(intent);
                } else if(adHelper.isAdLoaded()){
                    EditMoreTask task = new EditMoreTask(MiddleActivity.this);
                    task.execute();
                }
                else {
                    Intent intent = new Intent(getApplicationContext(), StartCropActivity.class);
                    startActivity(intent);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same three-way choice as edit more, with saveBitmapToStorage as the direct path
                // and SaveImageTask when an ad is loaded.
                if(adHelper == null || !AdUtils.canShowAds(MiddleActivity.this)) {
                    saveBitmapToStorage();
                } else if(adHelper.isAdLoaded()) {
                    SaveImageTask task = new SaveImageTask(MiddleActivity.this);
                    task.execute();
                } else {
                    saveBitmapToStorage();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    // One fixed name in the external cache directory, so each share overwrites the
                    // file from the previous one.
                    File f = new File(getExternalCacheDir(), "manhairstyle.PNG");

                    try (FileOutputStream fos = new FileOutputStream(f)) {
                        // Quality 100 here, against 80 in saveBitmapToStorage. A null savedBitmap
                        // throws here and lands in the toast below.
                        savedBitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);

                        fos.flush();
                    }

                    // The second argument false makes the file readable by everyone, so the
                    // receiving app can open it by its raw path.
                    f.setReadable(true, false);

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri
                            .fromFile(f));
                    intent.setType("image/JPEG");
                    startActivity(Intent.createChooser(intent, "Share meme via: "));
                } catch (Exception e) {
                    // Any failure, such as a null bitmap or an unwritable cache directory, shows
                    // only the exception message, and nothing is shared.
                    Toast.makeText(MiddleActivity.this, e.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Writes savedBitmap as JPEG quality 80 into Pictures/<app_name>/ and then opens the
     * saved-images screen; when writing fails it says so and stays here.
     */
    public final void saveBitmapToStorage() {
        // The path is built by string concatenation, for example the Pictures directory + "/" +
        // app name, and it matches the folder the gallery screens scan.
        String imageLoc = String.valueOf(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        String root_path = getResources().getString(R.string.app_name);
        File myDir = new File(imageLoc+"/"+root_path);
        if (!myDir.exists()) {
            // The mkdirs result is ignored. If it fails, the FileOutputStream below throws and the
            // save-failed branch runs.
            myDir.mkdirs();
        }
        Random generator = new Random();
        // nextInt spans every int, negatives included; for example n = -42 gives "Img-42" followed
        // by the extension.
        int n = generator.nextInt();

        File myPath= new File(myDir, "Img" + n+ EditorUtils.imageExtension);
        if (myPath.exists()) {
            // A name collision replaces the older file instead of failing the save.
            myPath.delete();
        }
        // try-with-resources closes the stream on both paths. Any exception returns before the
        // success toast and navigation.
        try (FileOutputStream outputStream = new FileOutputStream(myPath)) {
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MiddleActivity.this, "save failed", Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(MiddleActivity.this, "saved successfully", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(MiddleActivity.this, SavedImageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Compares before clearing, so a newer instance that has already replaced activeInstance
        // is not wiped out.
        if (activeInstance == this) activeInstance = null;
        super.onDestroy();
    }
}
