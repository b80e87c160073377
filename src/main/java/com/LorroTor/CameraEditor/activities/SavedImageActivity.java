/*
 * Shows the most recently saved image, read from the private file "tempImg", with a rating dialog
 * and share, back and home buttons. All setup runs in onCreate. It advances the ADS_NUMBER
 * preference through 1..number_of_ads and passes the current value to AdsSlots. It then decodes
 * the file and hands the bitmap to Glide, pops the rating dialog and wires the buttons. Share
 * captures the ImageView's drawing cache and inserts it into MediaStore; home finishes the static
 * FrameActivity and MiddleActivity instances before finishing this one. Setup exceptions are
 * caught and logged, so anything after a failing step stays unwired.
 */
package com.LorroTor.CameraEditor.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.LorroTor.CameraEditor.MiddleActivity;
import com.LorroTor.CameraEditor.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import unnamed.AdsSlots;
import unnamed.BaseActivity;
import com.bumptech.glide.Glide;

public class SavedImageActivity extends BaseActivity {

    public ImageView previewImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);

        try {
            SharedPreferences sp = getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE);
            // The counter defaults to 1 before it is first stored, and it cycles within
            // 1..number_of_ads.
            int adsLoop = sp.getInt("ADS_NUMBER",1);
            int numberOfAds = getResources().getInteger(R.integer.number_of_ads);

            // A resource value of 0 disables ads and keeps the stored counter unchanged.
            if (numberOfAds!=0) {
                AdsSlots adsSlots = new AdsSlots(adsLoop,this);
                adsSlots.load();
                SharedPreferences.Editor e = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();
                // For example, with number_of_ads = 2 the value alternates 1 → 2 → 1. A stored
                // value that is not below the resource value, such as 5 after the resource shrank,
                // resets to 1.
                if (numberOfAds > adsLoop) {
                    e.putInt("ADS_NUMBER", adsLoop+1);
                    e.apply();
                    Log.e("XXX", "adsNumber " + (adsLoop+1));
                }else {
                    e.putInt("ADS_NUMBER",1);
                    e.apply();
                    Log.e("XXX", "adsNumber 1");
                }
            }

            previewImage = findViewById(R.id.img);

            Bitmap myBitmap;

            try {
                // openFileInput reads "tempImg" from the app's private files directory. It throws
                // FileNotFoundException when no image has been written there, which the catch
                // below logs.
                InputStream in = getApplicationContext().openFileInput("tempImg");
                // decodeStream returns null for data it cannot decode; that null is passed on to
                // Glide as is.
                myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                // Glide loads asynchronously; only errors thrown during this call are caught here,
                // so the rest of the screen still gets wired.
                Glide.with(this).asBitmap().load(myBitmap).into(previewImage);
            }catch (Exception e){
                e.printStackTrace();
                Log.e("XXX",String.valueOf(e.getLocalizedMessage()));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            // The parent only provides layout parameters because attachToRoot is false; setView
            // attaches the layout.
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_saved, viewGroup, false);

            Button dialog_rate = dialogView.findViewById(R.id.dialog_rate);
            Button dialog_ratedis = dialogView.findViewById(R.id.dialog_ratedis);



            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            // The title feature must be requested before show(). With the transparent window
            // background, only the dialog layout's own drawables are visible.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog appears on every onCreate, so a recreated activity shows it again.
            dialog.show();


            dialog_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String appPackageName = getApplicationContext().getPackageName();
                    try {
                        // A new task flag is needed because the start comes from the application
                        // context. If no handler exists, nothing is shown and the dialog is still
                        // dismissed below.
                        getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException anfe) {
                    }
                    dialog.dismiss();
                }
            });

            dialog_ratedis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Log.e("XXX","66666");

            Log.e("XXX","77777");

            Log.e("XXX","88888");

            findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            Log.e("XXX","999999");


            findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured bitmap is the view's rendered content at screen size, not the
                    // decoded file. It may be null, for example when nothing has been drawn yet.
                    previewImage.buildDrawingCache();
                    Bitmap bitMap = previewImage.getDrawingCache();
                    if (bitMap == null) {
                        Toast.makeText(getApplicationContext(), "share failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitMap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    // Each share writes another "Title" entry into the shared gallery. The
                    // returned URI string is null when the insert fails, which the next check
                    // reports to the user.
                    String imageUri = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitMap, "Title", null);
                    if (imageUri == null) {
                        Toast.makeText(getApplicationContext(), "share failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                    startActivity(Intent.createChooser(share, "Share via"));
                }
            });
            Log.e("XXX","101010");

            findViewById(R.id.homey_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The other activities are reached through static fields that may be null once
                    // they are gone. Finishing them and then this one closes the editing screens
                    // together.
                    if(FrameActivity.activity!=null){
                        FrameActivity.activity.finish();
                    }
                    if(MiddleActivity.activeInstance!=null){
                        MiddleActivity.activeInstance.finish();
                    }
                    finish();


                }
            });




        }catch (Exception e){

            Log.e("XXX",e.getLocalizedMessage());

        }

    }


}
