/*
 * Shows the edited image kept in a static field, with a rating dialog and share, back and home
 * buttons, and advances a stored ad counter on each visit. All the work happens in onCreate. It
 * first steps the ADS_NUMBER preference through the range 1..number_of_ads and hands the current
 * value to AdsSlots. It then passes HomeActivity.cachedBitmap to Glide, shows the rating dialog
 * and wires the buttons. Share rebuilds a bitmap from the ImageView, and home finishes the
 * FrameActivity and MiddleActivity instances held in static fields. Any exception during setup is
 * only logged, so a failure partway leaves the later buttons unwired.
 */
package com.LorroTor.CameraEditor.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import unnamed.AdsSlots;
import unnamed.BaseActivity;
import com.bumptech.glide.Glide;

public class SavedImage1Activity extends BaseActivity {

    public ImageView previewImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);

        try {
            SharedPreferences sp = getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE);
            // The counter starts at 1 when nothing has been stored yet.
            int adsLoop = sp.getInt("ADS_NUMBER",1);
            int numberOfAds = getResources().getInteger(R.integer.number_of_ads);

            // A resource value of 0 turns ads off and leaves the counter as it is.
            if (numberOfAds!=0) {
                AdsSlots adsSlots = new AdsSlots(adsLoop,this);
                adsSlots.load();
                SharedPreferences.Editor e = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();
                // With number_of_ads = 3 the stored value goes 1 → 2, 2 → 3, then 3 → 1. Any
                // stored value at or above the resource value wraps to 1.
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
                // The bitmap is read from a static field that HomeActivity fills, not from a file,
                // so what is shown is whatever HomeActivity last stored there.
                myBitmap = HomeActivity.cachedBitmap;
                // Glide loads the image asynchronously, and only synchronous failures reach the
                // catch below. Those failures are logged so the dialog and buttons are still set
                // up.
                Glide.with(this).asBitmap().load(myBitmap).into(previewImage);
            }catch (Exception e){
                e.printStackTrace();
                Log.e("XXX",String.valueOf(e.getLocalizedMessage()));
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            // viewGroup only supplies layout parameters here, because attachToRoot is false; the
            // builder attaches the view to the dialog.
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_saved, viewGroup, false);

            Button dialog_rate = dialogView.findViewById(R.id.dialog_rate);
            Button dialog_ratedis = dialogView.findViewById(R.id.dialog_ratedis);



            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            // The title feature has to be requested before show(). The transparent window
            // background leaves the inflated layout as the only visible frame.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The rating dialog opens every time onCreate runs, including after the activity is
            // recreated.
            dialog.show();


            dialog_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String appPackageName = getApplicationContext().getPackageName();
                    try {
                        // The application context, not the activity, starts the store page, so
                        // FLAG_ACTIVITY_NEW_TASK is required. If no app handles the link, the
                        // exception is swallowed and the dialog still closes.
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
                    // The drawing cache captures what the ImageView currently renders, including
                    // its scaling, not the source bitmap. It can be null, for example before Glide
                    // has drawn anything.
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
                    // insertImage adds a new gallery entry titled "Title" on every share and
                    // returns its content URI as a string, or null on failure.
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

                    // These static references may already be cleared, hence the null checks.
                    // Finishing both of them and then this activity unwinds the whole editing
                    // stack at once.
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
