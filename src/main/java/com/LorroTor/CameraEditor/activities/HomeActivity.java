/*
 * Runs the home screen: the camera, gallery, frame and my-creations buttons each play a short Tada
 * animation and act only when it ends, either launching the matching intent or asking for camera
 * and storage permission under codes 101 to 104, which onRequestPermissionsResult maps back to the
 * same action. Picked or captured images come back through onActivityResult under codes 1, 11 and
 * 2. There a file path is resolved and handed to StartCropActivity or FrameActivity, sometimes
 * after AdHelper shows an ad behind a half-second progress dialog. onCreate first advances a
 * stored ad-slot index. On API 23 and up it then hands off to RequestPermissionsActivity and
 * finishes if storage access is missing. Back presses are counted in default preferences to decide
 * when the rating dialog appears.
 */
package com.LorroTor.CameraEditor.activities;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.LorroTor.CameraEditor.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.util.Arrays;

import unnamed.AdHelper;
import unnamed.AdUtils;
import unnamed.AdsSlots;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.CameraAdCallback;
import unnamed.FrameAdCallback;
import unnamed.GalleryAdCallback;
import unnamed.MyCreationAdCallback;
import unnamed.PermissionResultRunnable;
import unnamed.RateDialogCancelListener;
import unnamed.RateDialogOkayListener;

public class HomeActivity extends BaseActivity {

    /**
     * Default shared preferences that hold the rating keys "ratingGiven" and "ratingCnt". The
     * ad-slot index lives in a separate file named after the app. This field is assigned only late
     * in onCreate, after the permission redirect, and onBackPressed reads it.
     */
    public SharedPreferences preferences;

    /**
     * Absolute path of the file the camera was told to write to. launchCamera sets it before
     * starting the capture with request code 2, and the code-2 branch of onActivityResult reads it
     * back.
     */
    public String capturedPhotoPath;
    public ImageView cameraButton;


    public ImageView galleryButton;
    /**
     * Created in onCreate for every launch. Each result handler and the my-creations button ask it
     * first whether an ad is loaded, falling back to opening the next screen directly.
     */
    public AdHelper adHelper;
    public static Bitmap cachedBitmap = null;

    /**
     * Dispatches on the request code: 1 is a gallery pick bound for cropping, 11 a pick bound for
     * framing, and 2 a camera capture bound for cropping. Each path either opens the target screen
     * with the path in the "picture" extra or first shows an ad whose callback receives that path.
     * Results other than RESULT_OK, and pick results without data, are ignored.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The picked URI is resolved to a file path through the "_data" column; an empty cursor
            // or a provider without that column yields a null path, answered with "no image".
            String[] filePathColumn = {"_data"};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            if (cursor != null) {
                final String picturePath;
                // The cursor is closed in finally, so a failing getString does not leave it open.
                // The column index is checked for -1 before getString runs.
                try {
                    picturePath = cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) != -1 ? cursor.getString(cursor.getColumnIndex(filePathColumn[0])) : null;
                } finally {
                    cursor.close();
                }

                if (picturePath != null) {
                    try {
                        // There are three outcomes: with no helper or ads not allowed, crop at
                        // once; with an ad loaded, show it first; otherwise crop at once as well.
                        // Both direct paths put the same "picture" extra.
                        if (adHelper == null || !AdUtils.canShowAds(HomeActivity.this)) {
                            Intent intent = new Intent(getApplicationContext(), StartCropActivity.class);
                            intent.putExtra("picture", picturePath);
                            startActivity(intent);
                        } else if (adHelper.isAdLoaded()) {
                            // Runs the ad step as an AsyncTask so the progress dialog can be shown
                            // and drawn before the ad. onPreExecute and onPostExecute run on the
                            // main thread, and only the wait runs in the background.
                            new AsyncTask<Void, Void, Void>() {

                                private ProgressDialog progressDialog = new ProgressDialog(HomeActivity.this);

                                protected Void doInBackground(Void... voidArr) {
                                    try {
                                        // A fixed 500 ms pause that keeps the "Showing Ads" dialog
                                        // on screen before the ad is requested. An interrupted
                                        // sleep is only logged, and the ad step still follows.
                                        Thread.sleep(500);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    this.progressDialog.setTitle("Showing Ads");
                                    this.progressDialog.setMessage("Please Wait...");
                                    // Non-cancelable, so back cannot close the dialog during the
                                    // wait, and no second pick can start before the ad step.
                                    this.progressDialog.setCancelable(false);
                                    this.progressDialog.show();
                                }

                                protected void onPostExecute(Void voidR) {
                                    super.onPostExecute(voidR);
                                    // The dialog is dismissed before showAd, so it is never left
                                    // on screen behind or after the ad.
                                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                                        this.progressDialog.dismiss();
                                    }
                                    try {
                                        if (adHelper != null) {
                                            // picturePath is final so this anonymous task can
                                            // capture it. The callback receives the same path the
                                            // direct branch would have put in the intent.
                                            adHelper.showAd(HomeActivity.this, new GalleryAdCallback(HomeActivity.this, picturePath));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.execute(new Void[0]);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), StartCropActivity.class);
                            intent.putExtra("picture", picturePath);
                            startActivity(intent);
                        }
                        // Returns on success and on failure alike, so once a path was found
                        // nothing further in this method runs for code 1.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    Toast.makeText(HomeActivity.this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(HomeActivity.this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }

        // The frame flow mirrors code 1 step for step. The only differences are that the target is
        // FrameActivity and the ad callback is a FrameAdCallback. Permission grants under code 104
        // also end here, because they reopen the picker with code 11.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
            String[] filePathColumn = {"_data"};
            Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            if (cursor != null) {
                final String picturePath;
                try {
                    picturePath = cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) != -1 ? cursor.getString(cursor.getColumnIndex(filePathColumn[0])) : null;
                } finally {
                    cursor.close();
                }

                if (picturePath != null) {
                    try {
                        if (adHelper == null || !AdUtils.canShowAds(HomeActivity.this)) {
                            Intent intent = new Intent(getApplicationContext(), FrameActivity.class);
                            intent.putExtra("picture", picturePath);
                            startActivity(intent);
                        } else if (adHelper.isAdLoaded()) {
                            new AsyncTask<Void, Void, Void>() {

                                private ProgressDialog progressDialog = new ProgressDialog(HomeActivity.this);

                                protected Void doInBackground(Void... voidArr) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    this.progressDialog.setTitle("Showing Ads");
                                    this.progressDialog.setMessage("Please Wait...");
                                    this.progressDialog.setCancelable(false);
                                    this.progressDialog.show();
                                }

                                protected void onPostExecute(Void voidR) {
                                    super.onPostExecute(voidR);
                                    if (this.progressDialog != null && this.progressDialog.isShowing()) {
                                        this.progressDialog.dismiss();
                                    }
                                    try {
                                        if (adHelper != null) {
                                            adHelper.showAd(HomeActivity.this, new FrameAdCallback(HomeActivity.this, picturePath));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.execute(new Void[0]);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), FrameActivity.class);
                            intent.putExtra("picture", picturePath);
                            startActivity(intent);
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    Toast.makeText(HomeActivity.this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(HomeActivity.this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (adHelper == null || !AdUtils.canShowAds(HomeActivity.this)) {
                Intent intent = new Intent(getApplicationContext(), StartCropActivity.class);
                intent.putExtra("picture", capturedPhotoPath);
                startActivity(intent);
            } else if (adHelper.isAdLoaded()) {
                new AsyncTask<Void, Void, Void>() {

                    private ProgressDialog progressDialog = new ProgressDialog(HomeActivity.this);

                    protected Void doInBackground(Void... voidArr) {
                        try {
                            Thread.sleep(500);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        this.progressDialog.setTitle("Showing Ads");
                        this.progressDialog.setMessage("Please Wait...");
                        this.progressDialog.setCancelable(false);
                        this.progressDialog.show();
                    }

                    protected void onPostExecute(Void voidR) {
                        super.onPostExecute(voidR);
                        if (this.progressDialog != null && this.progressDialog.isShowing()) {
                            this.progressDialog.dismiss();
                        }
                        try {
                            if (adHelper != null) {
                                // capturedPhotoPath is read when the task finishes, not when it
                                // starts. It is the field value at that moment, about half a
                                // second after the result arrived.
                                adHelper.showAd(HomeActivity.this, new CameraAdCallback(HomeActivity.this, capturedPhotoPath));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.execute(new Void[0]);
            } else {
                Intent intent = new Intent(getApplicationContext(), StartCropActivity.class);
                intent.putExtra("picture", capturedPhotoPath);
                startActivity(intent);
            }
        }
    }


    /**
     * Decides whether back exits at once or shows the rating dialog. Once "ratingGiven" is true,
     * back always finishes. Otherwise "ratingCnt" counts exits, and the dialog appears when the
     * count is 0 or equals AppConfig.ratingPromptCount.
     */
    @Override
    public void onBackPressed() {

        if (preferences.getBoolean("ratingGiven", false)) {
            finish();
        } else {

            // Tracing with a prompt count of 3: a count of 0 shows the dialog and stores 1. The
            // next two backs store 2 and then 3, and each finishes. The back after that sees 3,
            // shows the dialog again and resets to 1.
            if (preferences.getInt("ratingCnt", 0) != AppConfig.ratingPromptCount && preferences.getInt("ratingCnt", 0) != 0) {
                android.content.SharedPreferences.Editor edit = preferences.edit();
                edit.putInt("ratingCnt", preferences.getInt("ratingCnt", 0) + 1);
                edit.apply();
                finish();
            } else {
                android.content.SharedPreferences.Editor edit2 = preferences.edit();
                // The count is reset to 1 before the dialog is shown, so whatever the user picks,
                // the next prompt comes again after the counter climbs back to the prompt count.
                edit2.putInt("ratingCnt", 1);
                edit2.apply();

                final Dialog dialog = new Dialog(HomeActivity.this);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rate_d);
                try {
                    // getWindow can return null; that case is caught and logged, and the dialog is
                    // still shown.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


                Button cancel = dialog.findViewById(R.id.cancel);
                Button okay = dialog.findViewById(R.id.okay);


                // Both buttons get listeners that receive this activity and the dialog. What they
                // store and whether they finish the activity is decided in those listener classes.
                okay.setOnClickListener(new RateDialogOkayListener(this, dialog));
                cancel.setOnClickListener(new RateDialogCancelListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * The order of steps matters. The ad-slot index is advanced and the AdHelper created before
     * the permission check, so a launch that is redirected still rotates the index. Preferences
     * and the camera, gallery, frame and my-creations listeners are set up only after the check
     * passes.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_home).setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, ShareActivity.class));


            }
        });


        // ADS_NUMBER is stored in the preferences file named after the app, not in the default
        // preferences. It defaults to 1 on first launch.
        final int adsNumber = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE)
                .getInt("ADS_NUMBER", 1);
        int noOfAds = getResources().getInteger(R.integer.number_of_ads);


        // A number_of_ads of 0 turns the rotation off entirely: no slots are loaded and the stored
        // index is left as it is.
        if (noOfAds != 0) {
            AdsSlots adsSlots = new AdsSlots(adsNumber, HomeActivity.this);
            adsSlots.load();

            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();

            // The index steps 1, 2, … up to number_of_ads and then wraps to 1. With 3 ads,
            // successive launches load slot 1, 2, 3, 1, 2, and so on. A stored value above the
            // resource value also resets to 1.
            if (noOfAds > adsNumber) {

                int value = adsNumber + 1;
                editor.putInt("ADS_NUMBER", value);
                editor.apply();

                Log.e("XXX", "adsNumber " + value);
            } else {
                editor.putInt("ADS_NUMBER", 1);
                editor.apply();

                Log.e("XXX", "adsNumber 1");
            }

        }

        // Built on every launch, including those that the permission check below finishes at once.
        adHelper = new AdHelper(this, true);


        // On API 23 and up, all of RequestPermissionsActivity.requiredPermissions must already be
        // granted before the home screen sets itself up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Trace.beginSection("hasPermission");
            boolean hasPermission = false;
            try {
                // hasPermission becomes true after each granted entry and false on the first
                // denied one, breaking there. An empty list would leave it false and always
                // trigger the redirect.
                for (String permission : RequestPermissionsActivity.requiredPermissions) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        hasPermission = false;
                        break;
                    }
                    hasPermission = true;
                }

            } finally {
                // Ended in finally so the trace section is closed even if a permission check
                // throws.
                Trace.endSection();
            }
            // Passes this activity's own intent as "previous_intent". RequestPermissionsActivity
            // starts it again once everything is granted. Returning here skips all the setup
            // below, which the finished instance never needs.
            if (!hasPermission) {
                Intent intent = new Intent(HomeActivity.this, RequestPermissionsActivity.class);
                intent.putExtra("previous_intent", getIntent());
                startActivity(intent);
                finish();
                return;
            }
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        cameraButton = (ImageView) findViewById(R.id.btn_camera);
        galleryButton = (ImageView) findViewById(R.id.btn_gallery);

        // Each button's action runs in onAnimationEnd, so it starts only after the 200 ms Tada
        // animation finishes, not on the tap itself.
        cameraButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(final View view) {
                YoYo.with(Techniques.Tada)
                        .duration(200)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {


                            public void onAnimationStart(Animator animator) {

                            }

                            public void onAnimationCancel(Animator animator) {

                            }

                            public void onAnimationRepeat(Animator animator) {

                            }

                            public void onAnimationEnd(Animator animator) {
                                if (Build.VERSION.SDK_INT < 23) {
                                    launchCamera();
                                } else {
                                    int permissionExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    int permissionCamera = checkSelfPermission(Manifest.permission.CAMERA);
                                    // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the
                                    // sum is 0 only when both are granted. For example, storage
                                    // granted and camera denied gives 0 + -1 = -1, and permission
                                    // is requested under code 102.
                                    if (permissionExternalStorage + permissionCamera != 0) {
                                        requestCameraAndStoragePermissions(102);
                                    } else {
                                        launchCamera();
                                    }
                                }

                            }
                        }).playOn(cameraButton);


            }
        });

        galleryButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                YoYo.with(Techniques.Tada)
                        .duration(200)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {


                            public void onAnimationStart(Animator animator) {

                            }

                            public void onAnimationCancel(Animator animator) {

                            }

                            public void onAnimationRepeat(Animator animator) {

                            }

                            public void onAnimationEnd(Animator animator) {

                                // Below API 23 the picker opens at once with request code 1. From
                                // API 23 it opens if either storage or camera is granted.
                                // Otherwise code 101 is requested, and a grant reopens the picker
                                // with code 1.
                                if (Build.VERSION.SDK_INT < 23) {
                                    Intent intent = new Intent("android.intent.action.PICK");
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 1);
                                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent("android.intent.action.PICK");
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 1);
                                } else {
                                    // Code 101 leads, after a grant, to a chooser that returns
                                    // under request code 1, so the pick ends in the crop flow.
                                    requestCameraAndStoragePermissions(101);
                                }

                            }
                        }).playOn(galleryButton);


            }
        });

        final ImageView frameButton = (ImageView) findViewById(R.id.btn_frame);
        frameButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                YoYo.with(Techniques.Tada)
                        .duration(200)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {


                            public void onAnimationStart(Animator animator) {

                            }

                            public void onAnimationCancel(Animator animator) {

                            }

                            public void onAnimationRepeat(Animator animator) {

                            }

                            public void onAnimationEnd(Animator animator) {

                                // Same permission rules as the gallery button, but the pick uses
                                // request code 11, so its result goes to FrameActivity.
                                if (Build.VERSION.SDK_INT < 23) {
                                    Intent intent = new Intent("android.intent.action.PICK");
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 11);
                                } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                        || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent("android.intent.action.PICK");
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 11);
                                } else {
                                    // Code 104 reopens the picker with result code 11, so the
                                    // frame flow goes on to framing after a permission prompt.
                                    requestCameraAndStoragePermissions(104);
                                }

                            }
                        }).playOn(frameButton);
            }
        });

        final ImageView myCreationButton = (ImageView) findViewById(R.id.btn_mycreation);
        myCreationButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                YoYo.with(Techniques.Tada)
                        .duration(200)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {


                            public void onAnimationStart(Animator animator) {

                            }

                            public void onAnimationCancel(Animator animator) {

                            }

                            public void onAnimationRepeat(Animator animator) {

                            }

                            public void onAnimationEnd(Animator animator) {

                                try {
                                    // Same three-way ad decision as in onActivityResult. Both
                                    // direct branches and the ad path go through
                                    // openMyPhotosActivity or MyCreationAdCallback rather than
                                    // starting the screen here.
                                    if (adHelper == null || !AdUtils.canShowAds(HomeActivity.this)) {

                                        openMyPhotosActivity();

                                    } else if (adHelper.isAdLoaded()) {
                                        new AsyncTask<Void, Void, Void>() {

                                            private ProgressDialog progressDialog = new ProgressDialog(HomeActivity.this);


                                            protected Void doInBackground(Void... voidArr) {
                                                try {
                                                    Thread.sleep(500);
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                                return null;
                                            }


                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                                this.progressDialog.setTitle("Showing Ads");
                                                this.progressDialog.setMessage("Please Wait...");
                                                this.progressDialog.setCancelable(false);
                                                this.progressDialog.show();
                                            }


                                            protected void onPostExecute(Void voidR) {
                                                super.onPostExecute(voidR);
                                                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                                                    this.progressDialog.dismiss();
                                                }
                                                try {
                                                    if (adHelper != null) {
                                                        adHelper.showAd(HomeActivity.this, new MyCreationAdCallback(HomeActivity.this));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.execute(new Void[0]);
                                    } else {

                                        openMyPhotosActivity();

                                    }
                                } catch (Exception e) {
                                    // Catches anything thrown while deciding or starting the task,
                                    // so a failure leaves the user on the home screen.
                                    e.printStackTrace();
                                }


                            }
                        }).playOn(myCreationButton);
            }
        });
    }


    /**
     * Maps each request code back to the action that asked for it: 101 and 104 open the picker,
     * 102 the camera and 103 the photo list. A cancelled request arrives with empty results and
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 101:
                case 104:
                    // Only the first result decides. For requests made by
                    // requestCameraAndStoragePermissions that is CAMERA, the first entry of the
                    // permission array.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction("android.intent.action.PICK");
                        // Maps 104 to 11 and 101 to 1, so the pick returns to the frame or crop
                        // branch of onActivityResult. The picker here is wrapped in a chooser,
                        // unlike the direct PICK intent the buttons start.
                        startActivityForResult(Intent.createChooser(intent, "Select picture using"), requestCode == 104 ? 11 : 1);
                        return;
                    }
                    Toast.makeText(HomeActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    return;
                case 102:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // launchCamera sets capturedPhotoPath again, so the code-2 result uses the
                        // file made for this attempt.
                        launchCamera();
                        return;
                    }
                    Toast.makeText(HomeActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    return;
                case 103:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Starts the photo list directly, without the ad step that the button path
                        // may take.
                        startActivity(new Intent(HomeActivity.this, Activity_MyPhotosactivity.class));
                        return;
                    }
                    Toast.makeText(HomeActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Below API 23 the photo list opens directly. From API 23 both storage and camera must be
     * granted. The sum test works as in the camera button: the sum is 0 only when both are 0.
     */
    public void openMyPhotosActivity() {
        if (Build.VERSION.SDK_INT < 23) {
            startActivity(new Intent(HomeActivity.this, Activity_MyPhotosactivity.class));
        } else {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) + checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraAndStoragePermissions(103);
            } else {
                startActivity(new Intent(HomeActivity.this, Activity_MyPhotosactivity.class));
            }
        }
    }

    /**
     * Starts the system capture intent with request code 2, pointing it at a file in the public
     * Pictures directory. If no app handles the capture intent, nothing happens and no message is
     * shown.
     */
    public void launchCamera() {
        File file = null;
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // Every capture uses the same file name, temp.jpg, so capturedPhotoPath always
                // names the same path.
                File file2 = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()), "temp.jpg");
                capturedPhotoPath = file2.getAbsolutePath();
                file = file2;
            } catch (Exception e) {
                Toast.makeText(HomeActivity.this, "Error occurred while creating the File", Toast.LENGTH_SHORT).show();
            }
            // Catches both the exception path and a path that was never set, and stops before a
            // URI is built.
            if (file == null || capturedPhotoPath == null) {
                Toast.makeText(HomeActivity.this, "Error occurred while creating the File", Toast.LENGTH_SHORT).show();
                return;
            }
            // The authority is the package name plus ".provider". FileProvider.getUriForFile
            // throws IllegalArgumentException when no provider with that authority covers this
            // directory.
            Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            // "output" is the extra key under which the capture intent expects the target URI.
            cameraIntent.putExtra("output", photoUri);
            // On old APIs the output URI is also attached as ClipData with read and write URI
            // permission, so the camera app can write to it.
            if (Build.VERSION.SDK_INT <= 21) {
                cameraIntent.setClipData(ClipData.newRawUri("", photoUri));
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // Code 2 routes the result to the camera branch of onActivityResult, which reads
            // capturedPhotoPath rather than the returned data.
            startActivityForResult(cameraIntent, 2);
        }
    }


    /**
     * Requests the {@link Manifest.permission#CAMERA} and
     * {@link Manifest.permission#WRITE_EXTERNAL_STORAGE} permissions with the given request code.
     */
    public final void requestCameraAndStoragePermissions(int requestCode) {
        // CAMERA comes first, so grantResults[0] in onRequestPermissionsResult reports the camera
        // permission.
        final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
        }
        // From API 23 the system dialog is shown, and its answer comes back through
        // onRequestPermissionsResult with the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            validateRequestPermissionsRequestCode(requestCode);
            requestPermissions(permissions, requestCode);
        } else {
            // Below API 23 the permission result is reported from a posted runnable
            new Handler(Looper.getMainLooper()).post(new PermissionResultRunnable(permissions, this, requestCode));
        }
    }


}
