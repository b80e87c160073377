/*
 * Tests the two saved-image screens and how they share, rate, go home and rotate the ad slot.
 * SavedImageActivity reads its picture from the private file "tempImg", which writeTempImg fills
 * with a solid colour, while SavedImage1Activity shows HomeActivity.cachedBitmap. shownCentre
 * waits until the screen has set a bitmap and reads its centre pixel, so each check compares one
 * colour. Static references that the screens read or keep are reset after every test so state does
 * not carry over.
 */
package com.LorroTor.CameraEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.LorroTor.CameraEditor.activities.FrameActivity;
import com.LorroTor.CameraEditor.activities.HomeActivity;
import com.LorroTor.CameraEditor.activities.SavedImage1Activity;
import com.LorroTor.CameraEditor.activities.SavedImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import unnamed.AdManager;

/** The saved-image screens (after frames: SavedImageActivity; after the editor: SavedImage1Activity). */
@RunWith(RobolectricTestRunner.class)
public class SavedImageTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // All four statics are cleared together, so a leftover bitmap, activity or ad manager from
        // one test cannot reach the next.
        HomeActivity.cachedBitmap = null;
        FrameActivity.activity = null;
        MiddleActivity.activeInstance = null;
        AdManager.instance = null;
    }

    /**
     * A 400×300 image filled with one colour, so any pixel, including the centre, tells which
     * picture is shown.
     */
    static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    void writeTempImg(int color) throws Exception {
        // The app's private file "tempImg", the source SavedImageActivity shows; PNG keeps the
        // colour exact.
        try (FileOutputStream out = app.openFileOutput("tempImg", Context.MODE_PRIVATE)) {
            solid(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static int shownCentre(ImageView iv) throws Exception {
        // The screen may set its bitmap after setup returns, so this waits up to 100 × 50 ms,
        // running main-looper work between sleeps, until a BitmapDrawable is in place.
        for (int i = 0; i < 100 && !(iv.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void savedImageShowsTempImgAndShareInsertsItIntoMediaStore() throws Exception {
        writeTempImg(Color.GREEN);
        SavedImageActivity a = Robolectric.buildActivity(SavedImageActivity.class).setup().get();
        assertEquals(Color.GREEN, shownCentre(a.previewImage));

        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Robolectric's media provider numbers this test's first image 1 and keeps no bytes: catch them
        Uri expected = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The bytes the screen writes for the new gallery row go into this buffer so the shared
        // picture can be decoded.
        resolver.registerOutputStream(expected, written);

        a.findViewById(R.id.share_btn).performClick();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap shared = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        int px = shared.getPixel(shared.getWidth() / 2, shared.getHeight() / 2);
        // The share writes JPEG, which is lossy, so the green centre is accepted within 8 of each
        // channel's ideal value.
        assertTrue("JPEG of the shown green image", Color.red(px) < 8 && Color.green(px) > 247 && Color.blue(px) < 8);
    }

    @Test
    public void shareWithNoDrawingOrNoGalleryEntrySaysSoAndStays() throws Exception {
        writeTempImg(Color.GREEN);
        HomeActivity.cachedBitmap = solid(Color.GREEN);
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Any write to gallery rows 1 or 2 throws SecurityException, so every share in this test
        // fails while saving.
        for (int id = 1; id <= 2; id++) // the gallery refuses the write, as without the storage permission
            resolver.registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id), () -> {
                throw new SecurityException();
            });
        for (Class<? extends Activity> screen : new Class[]{SavedImageActivity.class, SavedImage1Activity.class}) {
            for (boolean drawn : new boolean[]{true, false}) {
                // Both screens are run shown and not shown, four shares in all, and each must show
                // "share failed" and start nothing.
                Activity a = Robolectric.buildActivity(screen).setup().get();
                ImageView img = a.findViewById(R.id.img);
                shownCentre(img);
                // Zero size leaves the view with nothing to draw, the second failure case.
                if (!drawn) img.layout(0, 0, 0, 0); // no size: no drawing cache
                a.findViewById(R.id.share_btn).performClick();
                assertEquals("share failed", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(a).getNextStartedActivity());
                ShadowToast.reset();
            }
        }
    }

    @Test
    public void savedImage1ShowsCachedBitmapAndRateOpensStorePage() throws Exception {
        HomeActivity.cachedBitmap = solid(Color.MAGENTA);
        SavedImage1Activity a = Robolectric.buildActivity(SavedImage1Activity.class).setup().get();
        assertEquals(Color.MAGENTA, shownCentre(a.previewImage));

        // SavedImage1Activity opens the rating dialog on its own at start.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the rating dialog opens", dialog.isShowing());
        dialog.findViewById(R.id.dialog_rate).performClick();
        assertFalse(dialog.isShowing());
        // The store intent is taken from the application's queue of started activities.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void homeFinishesFrameMiddleAndThisScreen() throws Exception {
        writeTempImg(Color.GREEN);
        // Frame and Middle are built first so they are live when the home button is tapped on the
        // saved screen.
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        MiddleActivity middle = Robolectric.buildActivity(MiddleActivity.class).setup().get();
        SavedImageActivity a = Robolectric.buildActivity(SavedImageActivity.class).setup().get();
        a.findViewById(R.id.homey_btn).performClick();
        assertTrue(frame.isFinishing());
        assertTrue(middle.isFinishing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void adSlotCounterRotatesOneToNumberOfAds() {
        // Both screens share one counter, kept in the preferences file named after app_name.
        SharedPreferences sp = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
        Robolectric.buildActivity(SavedImage1Activity.class).setup();
        // With nothing stored the first screen treats the slot as 1 and saves 2.
        assertEquals("nothing stored counts as slot 1; the next is 2", 2, sp.getInt("ADS_NUMBER", -1));
        int ads = app.getResources().getInteger(R.integer.number_of_ads);
        sp.edit().putInt("ADS_NUMBER", ads).commit();
        Robolectric.buildActivity(SavedImageActivity.class).setup();
        // Stored at number_of_ads, the next screen wraps the counter back to 1.
        assertEquals("after the last slot it wraps to 1", 1, sp.getInt("ADS_NUMBER", -1));
    }
}
