/*
 * Runs the main photo-editing screen: it shows one image, sends it to the crop, smoothing and
 * sticker screens (the sticker screen in two modes) through startActivityForResult, applies
 * filters picked from a vertical list, and saves the result to the public Pictures folder. Each
 * edit is kept as a file path, and two stacks of paths form the history: the top of undoStack is
 * the image on screen, undo moves that top to redoStack, and every new edit pushes its path and
 * empties redoStack. After a result comes back, updateImageLayout sizes the container to the free
 * screen area and updateUndoRedoIcons greys out unusable buttons. Static state in EditorUtils, the
 * selected filter index and a cache list, is shared with the filter adapter and reset when a new
 * image is picked and when the filter panel is applied or exited. Saving and discarding may show
 * an interstitial ad after a short wait before leaving.
 */
package com.LorroTor.CameraEditor.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.LorroTor.CameraEditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Stack;

import unnamed.AdHelper;
import unnamed.AdManager;
import unnamed.AdUtils;
import unnamed.AppSettings;
import unnamed.BannerHelper;
import unnamed.BaseActivity;
import unnamed.DiscardAdCallback;
import unnamed.EditorUtils;
import unnamed.FilterClickListener;
import unnamed.FilterCloseTask;
import unnamed.ImageSticker;
import unnamed.ImageUtility;
import unnamed.ProgressHelper;
import unnamed.SaveAdCallback;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout adLayout;

    public AppSettings appSettings;
    public BannerHelper bannerHelper;
    public AdHelper interstitialAds;
    public Bundle intentExtras;
    /**
     * Path of the image opened from the launching intent or the gallery; later edits keep their
     * paths only on the undo stack, not in this field.
     */
    public String imagePath;

    /**
     * The bitmap currently decoded for display; null until an image is loaded, and
     * updateImageLayout does nothing while it stays null.
     */
    public Bitmap currentBitmap = null;

    public RecyclerView filterRecycler;
    public FilterAdapter filterAdapter;
    /**
     * Labels for the filter list, matched by position with effectIcons; the adapter's item count
     * comes from this array, so both arrays must keep the same 18 entries in the same order.
     */
    public String[] effectNames = {"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red", "Green", "Blue",
            "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    public int[] effectIcons = {R.drawable.original, R.drawable.gamma, R.drawable.blur,
            R.drawable.gray, R.drawable.exposure, R.drawable.hue, R.drawable.vignette, R.drawable.sepia, R.drawable.red, R.drawable.green, R.drawable.blue, R.drawable.mono, R.drawable.sharpen, R.drawable.emboss, R.drawable.lookup, R.drawable.haze, R.drawable.sketch, R.drawable.invert};

    /**
     * Paths of edits that were undone, most recent on top; any new edit clears it, so redo only
     * walks back over steps undone since the last edit.
     */
    public Stack<String> redoStack = new Stack<>();
    /**
     * Paths of every image state in order, with the one on screen on top; undo needs at least two
     * entries, so the bottom entry is never popped by undo.
     */
    public Stack<String> undoStack = new Stack<>();

    //UI Variables
    public ImageView mainImage;
    public RelativeLayout backgroundLayout;
    public HorizontalScrollView bottomScroll;
    public MyCustomLayoutManager layoutManager;
    public RelativeLayout smoothingButton;
    public RelativeLayout imagePickerButton;
    public RelativeLayout stickerButton;
    public RelativeLayout saveButton;
    public RelativeLayout filterButton;
    public RelativeLayout cropButton;
    public RelativeLayout hairButton;
    public RelativeLayout filterPanel;
    public RelativeLayout redoButton;
    public RelativeLayout undoButton;
    public RelativeLayout filterCloseButton;
    public RelativeLayout filterDoneButton;
    public RelativeLayout exitButton;
    public RelativeLayout bottomBar;
    public RelativeLayout headerLayout;
    public ImageView undoImage;
    public ImageView redoImage;
    public RelativeLayout topBar;
    public LinearLayout bottomLayout;
    /**
     * Screen density from the display metrics, used to turn the dp margins in updateImageLayout
     * into pixels.
     */
    public float density;
    public float defaultScale = 2;
    public float bitmapWidth;
    public float bitmapHeight;
    /**
     * Percent of the bitmap's size used for the container, so 50 halves both sides;
     * computeScaledSize turns it into scaledWidth and scaledHeight.
     */
    public float scalePercent;
    public float scaledWidth;
    public float scaledHeight;

    /**
     * Decodes a bitmap from the app's assets by file name; try-with-resources closes the stream,
     * and an unreadable asset gives null after the stack trace is printed.
     */
    public static Bitmap loadAssetBitmap(Context context, String name) {
        try (InputStream inputStream = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the screen: inflates the layout, starts the banner ad, binds each tool button to
     * onClick, loads the image whose path arrives in the "picture" extra, and sizes the tool
     * buttons along the bottom row. Density is read before the image loads because
     * updateImageLayout uses it.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_new);
        density = getResources().getDisplayMetrics().density;
        // The interstitial helper is created up front so that save and discard can later ask
        // whether an ad is loaded.
        interstitialAds = new AdHelper(MainActivity.this, true);


        LinearLayout adView = findViewById(R.id.adView3);

        AdManager adManager = AdManager.getInstance();
        adManager.showBannerAd(this,adView);

        bannerHelper=new BannerHelper(this);

        // Null when the activity was started without extras, in which case no image is loaded here
        // and both stacks start empty.
        intentExtras = getIntent().getExtras();

        backgroundLayout = (RelativeLayout) findViewById(R.id.backgroundlayout2);
        bottomScroll = (HorizontalScrollView) findViewById(R.id.bottomlayout);

        mainImage = (ImageView) findViewById(R.id.mainimgeviw);
        smoothingButton = (RelativeLayout) findViewById(R.id.rel_btn_smoothning);
        imagePickerButton = (RelativeLayout) findViewById(R.id.rel_btn_img_picker);
        stickerButton = (RelativeLayout) findViewById(R.id.rel_btn_sticker);
        saveButton = (RelativeLayout) findViewById(R.id.rel_save);
        filterButton = (RelativeLayout) findViewById(R.id.rel_btn_filter);
        filterRecycler = (RecyclerView) findViewById(R.id.filter_recycleview);
        cropButton = (RelativeLayout) findViewById(R.id.rel_crop);
        hairButton = (RelativeLayout) findViewById(R.id.rel_btn_hair);

        filterPanel = (RelativeLayout) findViewById(R.id.bottmomlayout);

        appSettings = new AppSettings(getApplicationContext());
        redoButton = (RelativeLayout) findViewById(R.id.reDo);
        undoButton = (RelativeLayout) findViewById(R.id.unDo);
        filterCloseButton = (RelativeLayout) findViewById(R.id.filterClose);
        filterDoneButton = (RelativeLayout) findViewById(R.id.filterDone);
        exitButton = (RelativeLayout) findViewById(R.id.exit);
        bottomBar = (RelativeLayout) findViewById(R.id.bl);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        adLayout = (LinearLayout) findViewById(R.id.adLyt);
        undoImage = (ImageView) findViewById(R.id.imageUNDO);
        redoImage = (ImageView) findViewById(R.id.imageREDO);

        topBar = (RelativeLayout) findViewById(R.id.l2m);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLinear);

        saveButton.setOnClickListener(this);
        imagePickerButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        smoothingButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        filterDoneButton.setOnClickListener(this);
        filterCloseButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        hairButton.setOnClickListener(this);


        if (intentExtras != null) {
            imagePath = intentExtras.getString("picture");
            currentBitmap = BitmapFactory.decodeFile(imagePath);
            // The opened file itself becomes the bottom entry of the undo history, the state that
            // repeated undo stops at.
            undoStack.push(imagePath);
            mainImage.setImageBitmap(currentBitmap);
            updateImageLayout();

        }


        // The custom manager lays the filter list out vertically and pins scrollToPosition to the
        // first item.
        layoutManager = new MyCustomLayoutManager(getApplicationContext());

        filterRecycler.setLayoutManager(layoutManager);
        // Called here as well, since updateImageLayout only refreshes the icons when a bitmap was
        // decoded.
        updateUndoRedoIcons();
        ViewGroup viewGroup = bottomLayout;
        // Tool buttons share the screen width but never get narrower than 75dp
        int childWidth = EditorUtils.getScreenWidth()/EditorUtils.toolsPerScreen;
        if (childWidth <= EditorUtils.dpToPx(75))
            childWidth = EditorUtils.dpToPx(75);
        // Only RelativeLayout children are resized; any other child of the row keeps its own
        // layout params.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof RelativeLayout) {
                (child).setLayoutParams(new LinearLayout.LayoutParams(childWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Greys out undo while the stack holds only the base image or nothing, and greys out redo
     * while redoStack is empty. For example, undoStack [a, b] with an empty redoStack gives an
     * active undo icon and a grey redo icon.
     */
    public final void updateUndoRedoIcons() {
        if (undoStack.size() <= 1) {
            undoImage.setImageResource(R.drawable.undo_u);
        } else {
            undoImage.setImageResource(R.drawable.undo);
        }
        if (redoStack.size() < 1) {
            redoImage.setImageResource(R.drawable.redo_u);
        } else {
            redoImage.setImageResource(R.drawable.redo);
        }
    }

    /**
     * Writes the bitmap as a full-quality PNG into the app's private Images directory and returns
     * its absolute path. The name is built from the current time in milliseconds, as snap_snap11
     * followed by the millis and the image extension. The write runs in doInBackground, so the
     * path is returned as soon as the task is queued, while the progress indicator stays up until
     * onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public String saveSnapshot(final Context context, final Bitmap bitmap) {

        long timeMillis = System.currentTimeMillis();
        String name = "snap11" + timeMillis;
        // ContextWrapper.getDir creates the directory when needed, and it lies in the app's
        // private storage, so these snapshots do not show up in the gallery.
        File dir = new ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE);
        final File file = new File(dir, "snap_" + name + EditorUtils.imageExtension);

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown on the main thread before the background write starts, and dismissed again
                // in onPostExecute.
                ProgressHelper.show(MainActivity.this);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                ProgressHelper.dismiss();

            }
        }.execute();

        return file.getAbsolutePath();
    }

    /**
     * Applies scalePercent to the stored bitmap size; for example, 40 percent of a 3000 by 4000
     * bitmap gives 1200 by 1600.
     */
    public void computeScaledSize() {
        scaledHeight = (scalePercent * bitmapHeight) / 100;
        scaledWidth = (scalePercent * bitmapWidth) / 100;
    }


    /**
     * Takes results from the tool screens, told apart by request code: 1 is the gallery picker,
     * 1010 smoothing, 1111 crop, 2222 the sticker mode and 2020 the hair sticker mode. Each
     * successful branch decodes the returned image, pushes its path on the undo stack and empties
     * the redo stack, because a new edit starts a new line of history.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Asks the media provider for the "_data" column, which holds the picked file's path
            // on disk.
            String[] filePathColumn = new String[]{"_data"};
            Uri selectedImage = data.getData();
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                // An empty cursor or a provider without the "_data" column gives no path.
                String picked = cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) != -1 ? cursor.getString(cursor.getColumnIndex(filePathColumn[0])) : null;
                cursor.close();
                if (picked == null) {
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    return;
                }
                imagePath = picked;

                // The picked image is scaled to the target size that ImageUtility computes for it
                // before display; the other results are shown at their decoded size.
                ImageUtility imageUtility = ImageUtility.getInstance(getApplicationContext());
                Bitmap originalBmp = imageUtility.loadBitmap(imagePath);
                imageUtility.calculateSize(originalBmp);

                int w = imageUtility.targetWidth;
                int h = imageUtility.targetHeight;
                currentBitmap = Bitmap.createScaledBitmap(originalBmp, w, h, true);


                mainImage.setImageBitmap(currentBitmap);

                // A new image starts with the Original filter selected, the first entry of the
                // filter list.
                EditorUtils.selectedFilter = 0;
                // The scaled bitmap is stored as a snapshot, so the undo entry for a picked image
                // is the scaled copy, not the gallery file; entries from earlier images stay below
                // it.
                undoStack.push(saveSnapshot(getApplicationContext(), currentBitmap));
                redoStack.clear();
                // The shared cache is emptied and set to null whenever a new image is picked here,
                // as it is on discard.
                if (EditorUtils.cacheEntries != null) {
                    EditorUtils.cacheEntries.clear();
                    EditorUtils.cacheEntries = null;
                }
                Log.d("undoooooooooo", "1: " + undoStack.size() + "\n" + imagePath);

            } else
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 1010 && resultCode == RESULT_OK && data != null) {
            // Smoothing and crop return their file path under "myResult"; both sticker modes use
            // "myResult22".
            String smoothedPath = data.getStringExtra("myResult");
            Log.d("checkandtest", smoothedPath);
            // Any exception from decoding or display is only logged, and the path is pushed only
            // when nothing before it threw.
            try {
                currentBitmap = BitmapFactory.decodeFile(smoothedPath);
                Log.d("checkandtest1111", currentBitmap + "");
                mainImage.setImageBitmap(currentBitmap);
                undoStack.push(smoothedPath);
                redoStack.clear();
                Log.d("undoooooooooo", "1010" + undoStack.size() + "\n" + smoothedPath);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("checkandtest1111", e + "");

            }
        } else if (requestCode == 1111 && resultCode == RESULT_OK && data != null) {
            String croppedPath = data.getStringExtra("myResult");
            currentBitmap = BitmapFactory.decodeFile(croppedPath);
            undoStack.push(croppedPath);
            redoStack.clear();
            Log.d("undoooooooooo", "1111" + undoStack.size() + "\n" + croppedPath);
            mainImage.setImageBitmap(currentBitmap);
            // Crop and both sticker results also make the bottom tool row visible again and hide
            // the action bar; the smoothing result does neither.
            bottomScroll.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();
        } else if (requestCode == 2222 && resultCode == RESULT_OK && data != null) {
            String stickerPath = data.getStringExtra("myResult22");
            currentBitmap = BitmapFactory.decodeFile(stickerPath);
            undoStack.push(stickerPath);
            redoStack.clear();
            Log.d("undoooooooooo", "2222" + undoStack.size() + "\n" + stickerPath);
            mainImage.setImageBitmap(currentBitmap);
            bottomScroll.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();
        } else if (requestCode == 2020 && resultCode == RESULT_OK && data != null) {
            String hairPath = data.getStringExtra("myResult22");
            currentBitmap = BitmapFactory.decodeFile(hairPath);
            undoStack.push(hairPath);
            redoStack.clear();
            Log.d("undoooooooooo", "2222" + undoStack.size() + "\n" + hairPath);
            mainImage.setImageBitmap(currentBitmap);
            bottomScroll.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();
        }
        // These two run for every result, including cancelled ones, so the layout and icons are
        // refreshed each time this screen comes back.
        updateImageLayout();
        updateUndoRedoIcons();

    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter panel through FilterCloseTask instead of leaving; otherwise
        // the discard dialog asks before finishing.
        if (filterPanel.getVisibility() == View.VISIBLE) {
            new FilterCloseTask(this).execute();
        } else {
            showDiscardDialog();

        }

    }

    /**
     * Dispatches each tool button by view id. Each tool that opens another screen first hides an
     * open filter panel and moves the header, top bar and ad row back to rest, then passes the top
     * of the undo stack as "imagePath", falling back to the top of redoStack when the undo stack
     * is empty.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rel_btn_filter:
                // Opening the filter panel slides the header, top bar and ad row up by the
                // header's height and hides the bottom tool bar to make room for the filter list.
                headerLayout.animate().translationY(-headerLayout.getHeight());
                filterPanel.setVisibility(View.VISIBLE);
                filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                bottomBar.setVisibility(View.GONE);
                // A fresh adapter is set each time the panel opens, so the highlight follows the
                // current EditorUtils.selectedFilter.
                filterAdapter = new FilterAdapter();
                filterRecycler.setAdapter(filterAdapter);
                topBar.animate().translationY(-headerLayout.getHeight());
                adLayout.animate().translationY(-headerLayout.getHeight());

                break;
            case R.id.rel_btn_hair:
                Toast.makeText(getApplicationContext(), "Sharingan Eyes", Toast.LENGTH_LONG).show();
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    topBar.animate().translationY(0);
                }
                // The hair button opens the same sticker screen as the sticker button; the two
                // differ only in stickerType, 0 here and 1 there, and in the request code the
                // result comes back under.
                Intent hairIntent = new Intent(getApplicationContext(), StickerOperationActivity.class);
                if (!undoStack.empty()) {
                    hairIntent.putExtra("imagePath", undoStack.peek());
                } else {
                    hairIntent.putExtra("imagePath", redoStack.peek());
                }
                hairIntent.putExtra("stickerType", 0);
                startActivityForResult(hairIntent, 2020);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);

                break;
            case R.id.rel_btn_img_picker:
                // Sticker controls are hidden before the picker opens, and the bottom bar is
                // brought back if the filter panel had hidden it.
                resetChildViews();
                if (bottomBar.getVisibility() != View.VISIBLE) {
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                }
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    topBar.animate().translationY(0);
                    adLayout.animate().translationY(0);
                }
                // ACTION_PICK with an image type lets the user choose from the gallery; the result
                // comes back under request code 1.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, 1);
                break;
            case R.id.rel_btn_sticker:
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    topBar.animate().translationY(0);
                }
                Intent stickerIntent = new Intent(getApplicationContext(), StickerOperationActivity.class);
                if (!undoStack.empty()) {
                    stickerIntent.putExtra("imagePath", undoStack.peek());
                } else {
                    stickerIntent.putExtra("imagePath", redoStack.peek());
                }
                stickerIntent.putExtra("stickerType", 1);
                startActivityForResult(stickerIntent, 2222);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);

                break;

            case R.id.rel_btn_smoothning:
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    topBar.animate().translationY(0);
                }
                Intent smoothingIntent = new Intent(getApplicationContext(), SkinSmoothningActivity.class);
                if (!undoStack.empty()) {
                    smoothingIntent.putExtra("imagePath", undoStack.peek());
                } else {
                    smoothingIntent.putExtra("imagePath", redoStack.peek());
                }
                startActivityForResult(smoothingIntent, 1010);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);

                break;
            case R.id.rel_crop:
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    topBar.animate().translationY(0);
                }
                Intent cropIntent = new Intent(getApplicationContext(), CropActivity.class);
                if (!undoStack.empty()) {
                    cropIntent.putExtra("imagePath", undoStack.peek());
                } else {
                    cropIntent.putExtra("imagePath", redoStack.peek());
                }
                startActivityForResult(cropIntent, 1111);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);

                break;
            case R.id.unDo:
                // Undo needs at least two entries, so the first image can't be popped. For
                // example, undoStack [a, b, c] becomes [a, b] with redoStack [c], and b is decoded
                // and shown.
                if (undoStack.size() > 1) {
                    try {
                        redoStack.push(undoStack.pop());
                        currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                        Log.d("undoooooooooo", "Undo" + undoStack.peek());
                        mainImage.setImageBitmap(currentBitmap);
                        updateImageLayout();
                        updateUndoRedoIcons();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.reDo:
                // Redo moves the newest undone path back. From undoStack [a, b] and redoStack [c]
                // it gives [a, b, c] and an empty redoStack, and c is shown.
                if (redoStack.size() > 0) {

                    try {
                        undoStack.push(redoStack.pop());
                        currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                        Log.d("undoooooooooo", "redo" + undoStack.peek());
                        mainImage.setImageBitmap(currentBitmap);
                        updateImageLayout();
                        updateUndoRedoIcons();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            case R.id.filterClose:
                // Cancels the filter panel through the same background task that the back key
                // uses.
                new FilterCloseTask(this).execute();
                break;
            case R.id.filterDone:
                // Applying filters keeps whatever bitmap the image view shows now, saves it as a
                // snapshot and pushes that path, then resets the selected filter to Original for
                // the next opening.
                filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                filterPanel.setVisibility(View.GONE);
                headerLayout.animate().translationY(0);
                topBar.animate().translationY(0);
                adLayout.animate().translationY(0);

                // setImageBitmap, used throughout this class, gives the view a BitmapDrawable,
                // which this cast relies on.
                currentBitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
                undoStack.push(saveSnapshot(getApplicationContext(), currentBitmap));
                redoStack.clear();
                mainImage.setImageBitmap(currentBitmap);
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                EditorUtils.selectedFilter = 0;
                updateUndoRedoIcons();
                break;
            case R.id.rel_save:
                // When the filter panel is open, the first save press only closes it without
                // saving, and puts the header, top bar and ad row back like the other close paths.
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    topBar.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    bottomBar.setVisibility(View.VISIBLE);
                    bottomBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up));
                }
                else {
                    resetChildViews();
                    backgroundLayout.invalidate();
                    // The saved bitmap comes from the image view, so it is the shown image at its
                    // own resolution, not at the container's scaled size.
                    Bitmap bitmap = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();

                    // The output folder is named after the app, inside the public Pictures
                    // directory, and is created on first save.
                    String path = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
                    String folder_name = getResources().getString(R.string.app_name);

                    File dir = new File(path + "/" + folder_name);

                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // The name uses a random int, which may be negative; a file that already has
                    // that name is deleted first so the new JPEG replaces it.
                    @SuppressLint("DefaultLocale") File savedFile = new File(dir, "Img" + (new Random().nextInt()) + EditorUtils.imageExtension);

                    if (savedFile.exists()) {
                        savedFile.delete();
                    }

                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(savedFile);
                        // JPEG at quality 80 is used for the exported image, unlike the lossless
                        // PNG snapshots kept for undo.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                        // On a failed write the method returns with a message and the editor stays
                        // open.
                        return;
                    }
                    // The bitmap is handed to the next screen through a static field on
                    // HomeActivity rather than an intent extra.
                    HomeActivity.cachedBitmap = bitmap;
                    // finish() only requests that the activity close; the code below still runs,
                    // scanning the file and then either showing an ad or opening the preview.
                    startActivity(new Intent(MainActivity.this, SavedImage1Activity.class));
                    finish();
                    Log.e("XXX", "SAVE IMAGE");
                    // The media scanner call and the scan broadcast both make the new file visible
                    // to gallery apps; the broadcast carries a content URI from the app's
                    // FileProvider.
                    MediaScannerConnection.scanFile(MainActivity.this, new String[]{savedFile.getAbsolutePath()},
                            null, null);

                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".provider", savedFile);
                    scanFileIntent.setData(contentUri);
                    MainActivity.this.sendBroadcast(scanFileIntent);
                    try {
                        // An ad is shown only when the helper exists, AdUtils allows ads and one
                        // is already loaded; otherwise the preview screen opens at position 0.
                        if (interstitialAds != null && AdUtils.canShowAds(this) && interstitialAds.isAdLoaded()) {
                            {
                                new AsyncTask<Void, Void, Void>() {

                                    // A non-cancelable progress dialog covers a 500 ms pause on a
                                    // background thread, and the ad is shown on the main thread
                                    // once it ends.
                                    public ProgressDialog progressDialog1 = new ProgressDialog(MainActivity.this);

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        progressDialog1.setTitle("Showing Ads");
                                        progressDialog1.setMessage("Please Wait...");
                                        progressDialog1.setCancelable(false);
                                        progressDialog1.show();
                                    }

                                    @Override
                                    protected Void doInBackground(Void... voids) {

                                        try {
                                            Thread.sleep(500);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);
                                        if (progressDialog1 != null) {
                                            if (progressDialog1.isShowing()) {
                                                progressDialog1.dismiss();
                                            }
                                        }

                                        try {
                                            if (interstitialAds != null) {
                                                // SaveAdCallback receives the activity, so what
                                                // follows the ad is left to that callback.
                                                interstitialAds.showAd(MainActivity.this, new SaveAdCallback(MainActivity.this));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }.execute();
                            }


                        } else {
                            // With no ad to show, the app goes on to the preview screen.
                            Toast.makeText(getApplicationContext(), "Image Saved3", Toast.LENGTH_SHORT).show();
                            Intent previewIntent = new Intent(MainActivity.this, Activity_PreviewActivity.class);
                            previewIntent.putExtra("position", 0);
                            startActivity(previewIntent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The slide transition applies to whichever screen was started above.
                    overridePendingTransition(R.anim.slide_in, R.anim.hold_act);

                }
                break;

            case R.id.exit:
                // With the filter panel open, exit throws away the filter preview by decoding the
                // top of the undo stack again and resets the selected filter; otherwise it asks
                // whether to discard the edit.
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down));
                    filterPanel.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    topBar.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    EditorUtils.selectedFilter = 0;
                    bottomBar.setVisibility(View.VISIBLE);
                    currentBitmap = BitmapFactory.decodeFile(undoStack.peek());
                    mainImage.setImageBitmap(currentBitmap);
                    updateImageLayout();
                } else {
                    showDiscardDialog();
                }
                break;
        }
    }

    // Sizes the image container so the bitmap fits into the free screen area
    public void updateImageLayout() {
        // Runs after each load, undo, redo and result, since any change of image can change the
        // aspect ratio and with it the container size.
        if (currentBitmap != null) {
            bitmapWidth = currentBitmap.getWidth();
            bitmapHeight = currentBitmap.getHeight();
            int offset = 120;
            // availableHeight is the screen height minus 120dp of bars, availableWidth the
            // screen width minus 20dp.
            final int availableHeight = (int) (EditorUtils.getScreenHeight() - (offset * density)), availableWidth = (int) (EditorUtils.getScreenWidth() - (20 * density));
            // Height is fitted first. For example, a 1000x2000 bitmap with availableHeight 1500 gives
            // scalePercent 75, which is 750x1500. The width check below only rescales when that
            // first fit turns out too wide.
            scalePercent = ((float) availableHeight * 100) / bitmapHeight;
            computeScaledSize();
            // This branch can never be true. scaledHeight was just set from the same scalePercent,
            // so it equals availableHeight up to float rounding.
            if (scaledHeight > availableHeight) {
                scalePercent = ((float) availableHeight * 100) / bitmapHeight;
                computeScaledSize();
            } else if (scaledWidth > availableWidth) {
                scalePercent = ((float) availableWidth * 100) / bitmapWidth;
                computeScaledSize();
            }
            // Flooring keeps the container inside the available area, and the container is
            // centered in its parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) Math.floor(scaledWidth), (int) Math.floor(scaledHeight));

            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            backgroundLayout.setLayoutParams(params);
            mainImage.invalidate();
            updateUndoRedoIcons();
        }
    }

    /**
     * Hides the handles of each ImageSticker placed on the image container and leaves other child
     * views alone.
     */
    public void resetChildViews() {
        for (int i = 0; i < backgroundLayout.getChildCount(); i++) {
            View view = backgroundLayout.getChildAt(i);
            if (view instanceof ImageSticker) {
                ImageSticker sticker = (ImageSticker) backgroundLayout.getChildAt(i);
                sticker.hideControls();
            }
        }
    }

    /**
     * Asks before leaving the editor. Confirming either shows a loaded interstitial after the same
     * 500 ms pause used on save, with DiscardAdCallback, or clears the shared EditorUtils cache
     * and finishes at once. Cancel has an empty handler, since AlertDialog buttons dismiss the
     * dialog by themselves.
     */
    public void showDiscardDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(getString(R.string.discard_msg));
        dialogBuilder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    // The ad path is taken only when AdUtils allows ads and one is already loaded;
                    // both other paths end the same way, clearing the cache and finishing.
                    if (interstitialAds != null && AdUtils.canShowAds(MainActivity.this)) {
                        if (interstitialAds.isAdLoaded()) {
                            new AsyncTask<Void, Void, Void>() {

                                public ProgressDialog progressDialog1 = new ProgressDialog(MainActivity.this);

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    progressDialog1.setTitle("Showing Ads");
                                    progressDialog1.setMessage("Please Wait...");
                                    progressDialog1.setCancelable(false);
                                    progressDialog1.show();
                                }

                                @Override
                                protected Void doInBackground(Void... voids) {

                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    if (progressDialog1 != null) {
                                        if (progressDialog1.isShowing()) {
                                            progressDialog1.dismiss();
                                        }
                                    }

                                    try {
                                        if (interstitialAds != null) {
                                            interstitialAds.showAd(MainActivity.this, new DiscardAdCallback(MainActivity.this));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            }.execute();
                        } else {
                            if (EditorUtils.cacheEntries != null) {
                                EditorUtils.cacheEntries.clear();
                                EditorUtils.cacheEntries = null;
                            }
                            MainActivity.this.finish();
                        }
                    } else {
                        if (EditorUtils.cacheEntries != null) {
                            EditorUtils.cacheEntries.clear();
                            EditorUtils.cacheEntries = null;
                        }
                        MainActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialogBuilder.create().show();
    }

    // Custom Layout Manager
    public class MyCustomLayoutManager extends LinearLayoutManager {
        public Context context;

        /**
         * Lays the filter list out vertically, top to bottom, and keeps the context for building
         * the smooth scroller.
         */
        public MyCustomLayoutManager(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
            this.context = context;

        }


        // Any requested position jumps back to the first item
        @Override
        public void scrollToPosition(int position) {
            super.scrollToPosition(0);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            // The speed is 350 ms per inch divided by the screen's dpi, giving ms per pixel; at
            // 420 dpi that is about 0.83 ms per pixel, so scrolling 1000 px takes about 833 ms.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    float milliSecondPerInch = 350;
                    return milliSecondPerInch / displayMetrics.densityDpi;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // The direction toward the target comes from LinearLayoutManager's own
                    // computation.
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);

                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

    }

    /**
     * Binds the 18 filters to cards in the list, highlighting the one whose index equals
     * EditorUtils.selectedFilter; taps on each icon go to a FilterClickListener built from this
     * adapter and the item's position.
     */
    public class FilterAdapter extends RecyclerView.Adapter {
        public int highlightPadding = 0;
        /**
         * Gives code that holds the adapter a reference to the activity.
         */
        public MainActivity activity = MainActivity.this;

        public FilterAdapter() {
            // The highlight padding is 3dp converted to pixels.
            // For example, density 2.75 gives 8px.
            highlightPadding = (int) (getResources().getDisplayMetrics().density * 3);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates without attaching, since RecyclerView adds the item view to the list
            // itself.
            return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_effect_img, viewGroup, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
            FilterViewHolder holder = (FilterViewHolder) viewHolder;
            // Holders are reused for other positions, so background and padding go back to plain
            // before the highlight is applied; otherwise a recycled card could keep an old
            // highlight.
            holder.effectCard.setCardBackgroundColor(Color.TRANSPARENT);
            holder.effectCard.setContentPadding(0, 0, 0, 0);
            if (position == EditorUtils.selectedFilter) {
                holder.effectCard.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                holder.effectCard.setContentPadding(highlightPadding, highlightPadding, highlightPadding, highlightPadding);
            }
            // Icon and label come from the two parallel arrays at the same position.
            holder.effectImage.setImageResource(MainActivity.this.effectIcons[position]);
            holder.effectLabel.setText(effectNames[position]);
            // A new listener is made on each bind so that it carries the current position.
            holder.effectImage.setOnClickListener(new FilterClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            // The count comes from effectNames, so effectIcons needs at least as many entries.
            return effectNames.length;
        }


        /**
         * Holds the icon, label and card views of one filter item, looked up once when its view is
         * inflated.
         */
        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public ImageView effectImage;
            public TextView effectLabel;
            public CardView effectCard;

            public FilterViewHolder(View view) {
                super(view);
                effectImage = (ImageView) view.findViewById(R.id.recycleImage);
                effectLabel = (TextView) view.findViewById(R.id.txt_effect);
                effectCard = (CardView) view.findViewById(R.id.filter_rel);

            }
        }
    }
}
