/*
 * Robolectric tests for FrameActivity, which overlays a frame on a movable photo and captures the
 * result, and for MiddleActivity, which saves, shares or re-edits that capture. startFrames writes
 * a red PNG and launches the frame screen on its path. startMiddle presses save there and starts
 * MiddleActivity from the intent that press produced. Ad tests set the UnityAds ready mark and
 * expect the action to consume it. reset consumes any leftover mark and clears the static ad
 * manager, progress dialog and saved bitmap.
 */
package com.LorroTor.CameraEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.LorroTor.CameraEditor.activities.FrameActivity;
import com.LorroTor.CameraEditor.activities.SavedImageActivity;
import com.LorroTor.CameraEditor.activities.StartCropActivity;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import unnamed.AdManager;
import unnamed.FrameAdapter;
import unnamed.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class FrameMiddleTest {

    private static final String AD = "Interstitial_Android";

    @After
    public void reset() {
        // show(null, AD) is relied on to consume a mark that a failed test left behind.
        if (UnityAds.isReady(AD)) UnityAds.show(null, AD); // consumes a mark a failed test left
        AdManager.instance = null;
        ProgressHelper.dialog = null;
        MiddleActivity.savedBitmap = null;
    }

    // A 400x300 red photo on external storage, passed as "picture" as Home passes the picked photo.
    private FrameActivity startFrames() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class).putExtra("picture", f.getPath());
        FrameActivity a = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        // Idling runs layout and posted work, so views have sizes before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // FrameActivity's imgSave opens MiddleActivity on "tempImg".
    private MiddleActivity startMiddle() throws Exception {
        FrameActivity f = startFrames();
        f.saveButton.performClick();
        // The intent FrameActivity started is reused, so MiddleActivity gets exactly what the save
        // handed it.
        return Robolectric.buildActivity(MiddleActivity.class, shadowOf(f).getNextStartedActivity()).setup().get();
    }

    // Pointers (ids 0 and 1) at x0, y0, x1, y1.
    private static void touch(View v, int action, float... xy) {
        // Two floats per pointer; pointer ids come from {0, 1}, of which only the first c.length
        // are read.
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < c.length; i++) {
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, meta state 0, precision 1 on both axes, and device, edge
        // flags, source and flags 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, c.length, new int[]{0, 1}, c, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        // Like waitFor in the editor tests but without a final assertion: about 3 seconds at most,
        // and the caller checks the result.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String started(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        // Polls until an activity start appears; if none comes, next[0] stays null and the return
        // throws.
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void frameTapSetsOverlayAndFirstItemClearsIt() throws Exception {
        FrameActivity a = startFrames();
        assertNull(a.overlayView.getDrawable());
        FrameAdapter.FrameViewHolder item = (FrameAdapter.FrameViewHolder) a.frameList.findViewHolderForAdapterPosition(2);
        // The row's thumbnail loads asynchronously, so the test waits for its drawable before
        // tapping.
        idleUntil(() -> item.frameImage.getDrawable() != null);
        assertNotNull("Glide shows the frame in the list", item.frameImage.getDrawable());
        item.itemView.performClick();
        // Row 2 selects the sharingan_2 drawable and shows it as the overlay.
        assertEquals(R.drawable.sharingan_2, a.selectedFrameId);
        assertNotNull(a.overlayView.getDrawable());
        a.frameList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 removes the overlay.
        assertNull(a.overlayView.getDrawable());
    }

    @Test
    public void dragMovesAndPinchScalesThePhoto() throws Exception {
        FrameActivity a = startFrames();
        float[] v = new float[9];
        touch(a.photoView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.photoView, MotionEvent.ACTION_MOVE, 40, 30);
        touch(a.photoView, MotionEvent.ACTION_UP, 40, 30);
        a.photoView.getImageMatrix().getValues(v);
        // A move from (10,10) to (40,30) translates by (30,20).
        assertEquals(30f, v[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, v[Matrix.MTRANS_Y], 0.01f);

        // Two fingers 100 px apart spread to 200 px along the same line: scale 2, no turn.
        touch(a.photoView, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger goes down as pointer index 1, 100 px from the first on the same row.
        touch(a.photoView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // Both fingers move apart along y = 100 to 200 px apart: the distance doubles and the
        // angle stays 0, so scale 2 and no skew.
        touch(a.photoView, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        a.photoView.getImageMatrix().getValues(v);
        assertEquals(2f, v[Matrix.MSCALE_X], 0.01f);
        assertEquals(0f, v[Matrix.MSKEW_X], 0.01f);
    }

    @Test
    public void backButtonLeavesAfterAReadyInterstitial() throws Exception {
        FrameActivity a = startFrames();
        UnityAds.markReady(AD);
        a.backButton.performClick();
        // Back waits for the ready ad to consume its mark and then finishes.
        assertFalse(UnityAds.isReady(AD));
        assertTrue(a.isFinishing());
    }

    @Test
    public void imgSaveWritesTheContainerAndOpensMiddle() throws Exception {
        FrameActivity a = startFrames();
        a.saveButton.performClick();
        // The capture is written to the app's private file "tempImg".
        Bitmap saved = BitmapFactory.decodeStream(a.openFileInput("tempImg"));
        // The capture matches the frame container's laid-out size.
        assertEquals(a.frameContainer.getWidth(), saved.getWidth());
        assertEquals(a.frameContainer.getHeight(), saved.getHeight());
        assertEquals("the photo is in the capture", Color.RED, saved.getPixel(5, 5));
        // MiddleActivity is started only after the capture is written.
        assertEquals(MiddleActivity.class.getName(), started(a));
    }

    @Test
    public void middleSaveWritesAJpegAndOpensSavedScreen() throws Exception {
        MiddleActivity m = startMiddle();
        // Saves go to Pictures/<app_name>.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), m.getString(R.string.app_name));
        m.saveButton.performClick();
        assertEquals(SavedImageActivity.class.getName(), started(m));
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The file keeps savedBitmap's width and is decoded as JPEG.
        assertEquals(MiddleActivity.savedBitmap.getWidth(), BitmapFactory.decodeFile(files[0].getPath(), o).getWidth());
        assertEquals("image/jpeg", o.outMimeType);

        UnityAds.markReady(AD);
        m.saveButton.performClick();
        assertEquals("SaveImageTask shows the ad, then saves", SavedImageActivity.class.getName(), started(m));
        assertFalse(UnityAds.isReady(AD));
        // The second save, behind the ad, adds a second file rather than replacing the first.
        assertEquals(2, dir.listFiles().length);
    }

    @Test
    public void middleSaveThatCannotWriteSaysSoAndStays() throws Exception {
        // no "tempImg": savedBitmap stays null, so nothing can be written
        MiddleActivity m = Robolectric.buildActivity(MiddleActivity.class).setup().get();
        m.saveButton.performClick();
        assertEquals("save failed", ShadowToast.getTextOfLatestToast());
        // A failed save shows the toast and starts nothing.
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheCachedFileThroughAChooser() throws Exception {
        MiddleActivity m = startMiddle();
        m.shareButton.performClick();
        Intent chooser = shadowOf(m).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI's path is read as a file in the external cache folder, holding a copy of
        // savedBitmap.
        File f = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(m.getExternalCacheDir(), f.getParentFile());
        assertEquals(MiddleActivity.savedBitmap.getHeight(), BitmapFactory.decodeFile(f.getPath()).getHeight());
    }

    @Test
    public void editMoreOpensCropScreen() throws Exception {
        MiddleActivity m = startMiddle();
        m.editMoreButton.performClick();
        // Edit more opens the crop screen, directly without an ad and after the ad when one is
        // ready.
        assertEquals(StartCropActivity.class.getName(), started(m));

        UnityAds.markReady(AD);
        m.editMoreButton.performClick();
        assertEquals("EditMoreTask shows the ad, then opens the crop", StartCropActivity.class.getName(), started(m));
        assertFalse(UnityAds.isReady(AD));
    }
}
