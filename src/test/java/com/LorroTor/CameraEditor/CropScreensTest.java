/*
 * Robolectric tests for StartCropActivity, which crops a picked picture and sends it to the
 * editor, and CropActivity, the editor's crop with aspect-ratio buttons. Both go through the
 * shared interstitial gate. Input pictures are generated PNGs with a red left half and a blue
 * right half, so colour probes show the content and orientation survived. Saving and cropping
 * finish asynchronously, so results are polled through the main looper.
 */
package com.LorroTor.CameraEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.LorroTor.CameraEditor.activities.CropActivity;
import com.LorroTor.CameraEditor.activities.MainActivity;
import com.LorroTor.CameraEditor.activities.StartCropActivity;
import com.isseiaoki.simplecropview.CropImageView;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import unnamed.AdManager;
import unnamed.EditorUtils;
import unnamed.ImageUtility;
import unnamed.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class CropScreensTest {
    /**
     * The placement name the tests mark ready and query; it has to match the one the ad code
     * shows.
     */
    static final String AD = "Interstitial_Android";
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() throws Exception {
        // UnityAds keeps static "ready" and "listeners" collections, so they are emptied through
        // reflection; otherwise a placement marked ready in one test would still be ready in the
        // next.
        for (String name : new String[]{"ready", "listeners"}) {
            Field f = UnityAds.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Collection<?>) f.get(null)).clear();
        }
        // Static singletons and the shared dialog are nulled so the next test builds them against
        // its own application and activities.
        AdManager.instance = null;
        ProgressHelper.dialog = null;
        ImageUtility.instance = null;
    }

    // A w x h picture, red left half and blue right half.
    static void draw(int w, int h, OutputStream out) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(Color.BLUE);
        // Fills red first, then paints blue over the right half from w/2, so for a 400-wide
        // picture x from 200 up is blue.
        new Canvas(b).drawColor(Color.RED);
        new Canvas(b).drawRect(w / 2f, 0, w, h, p);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    String png(int w, int h) throws Exception {
        File f = new File(app.getFilesDir(), "in.png");
        draw(w, h, new FileOutputStream(f));
        return f.getAbsolutePath();
    }

    static void assertRedBlue(Bitmap b) {
        // Samples the centres of the left and right halves on the middle row, at x = w/4 and 3w/4;
        // for a 400-wide crop that is x 100 and 300. The thresholds leave room for blending from
        // scaling.
        int l = b.getPixel(b.getWidth() / 4, b.getHeight() / 2), r = b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2);
        assertTrue(Color.red(l) > 200 && Color.blue(l) < 60);
        assertTrue(Color.blue(r) > 200 && Color.red(r) < 60);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks once before sleeping so an already true condition costs no wait. There are at
        // most 100 rounds of 50 ms, about five seconds, before the assertion fails.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 100 && !ok; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    StartCropActivity startCrop() throws Exception {
        return start(StartCropActivity.class, new Intent(app, StartCropActivity.class).putExtra("picture", png(400, 300)));
    }

    // Marks the interstitial ready; the returned flag holds whether a was already finishing when the ad started.
    static boolean[] adReady(Activity a) {
        // Starts at true, so an assertFalse on it fails if the ad never starts and the listener
        // never writes.
        boolean[] finishingAtAd = {true};
        UnityAds.markReady(AD);
        UnityAds.addListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String s) {}
            // Recording isFinishing at ad start shows whether the screen closed before or after
            // the ad.
            public void onUnityAdsStart(String s) { finishingAtAd[0] = a.isFinishing(); }
            public void onUnityAdsFinish(String s, UnityAds.FinishState f) {}
            public void onUnityAdsError(UnityAds.UnityAdsError e, String s) {}
        });
        return finishingAtAd;
    }

    @Test
    public void saveOpensEditorWithCropUnderAppImagesAndClearsOldOnes() throws Exception {
        // app.getDir("Images", 0) is the same private directory the saved crop must land in, as
        // checked further down.
        File old = new File(app.getDir("Images", 0), "old.jpg");
        draw(10, 10, new FileOutputStream(old));
        StartCropActivity a = startCrop();
        assertFalse("old images are cleared at start", old.exists());

        a.findViewById(R.id.rel_save).performClick();
        Intent[] next = new Intent[1];
        // Saving runs off the main thread, so the next started activity is polled rather than read
        // once; the array lets the lambda hand it out.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        File out = new File(next[0].getStringExtra("picture"));
        assertEquals(app.getDir("Images", 0), out.getParentFile());
        Bitmap b = BitmapFactory.decodeFile(out.getPath());
        // The untouched frame covers the whole picture, saved at its full 400x300 size.
        assertEquals(400, b.getWidth());
        assertEquals(300, b.getHeight());
        assertRedBlue(b);
    }

    @Test
    public void rotateSwapsWidthAndHeightOfTheCrop() throws Exception {
        StartCropActivity a = startCrop();
        a.findViewById(R.id.rel_rotate).performClick();
        // A quarter turn swaps the sides, so the full-picture crop comes out 300x400.
        Bitmap c = a.cropImageView.getCroppedBitmap();
        assertEquals(300, c.getWidth());
        assertEquals(400, c.getHeight());
    }

    @Test
    public void withoutExtrasShowsTempImg() throws Exception {
        // With no "picture" extra the screen falls back to a private file named tempImg, written
        // here at 400x300.
        draw(400, 300, app.openFileOutput("tempImg", Context.MODE_PRIVATE));
        StartCropActivity a = start(StartCropActivity.class, new Intent(app, StartCropActivity.class));
        waitFor(() -> a.cropImageView.getCroppedBitmap() != null);
        Bitmap c = a.cropImageView.getCroppedBitmap();
        // Only the 4:3 ratio is checked, within 0.02, since the fallback load may scale the
        // picture.
        assertEquals(4 / 3f, (float) c.getWidth() / c.getHeight(), 0.02);
        assertRedBlue(c);
    }

    @Test
    public void exitAndBackClose_afterAReadyInterstitial() throws Exception {
        StartCropActivity a = startCrop();
        a.findViewById(R.id.exit).performClick();
        assertTrue(a.isFinishing());

        StartCropActivity b = startCrop();
        // With the ad ready, back shows it first: isReady turning false means it was consumed, and
        // the screen was not yet finishing when it started.
        boolean[] finishingAtAd = adReady(b);
        b.onBackPressed();
        assertFalse("the ad was shown", UnityAds.isReady(AD));
        assertFalse(finishingAtAd[0]);
        assertTrue(b.isFinishing());
    }

    @Test
    public void anInterstitialNotReadyClosesAtOnceAndIsNotToldAgain() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        int[] closed = {0};
        // Not ready: the listener runs at once, giving 1. After markReady the second call adds 10,
        // making 11; had the first listener fired again, the count would reach 12.
        AdManager.getInstance().showInterstitialAd(a, () -> closed[0]++);
        assertEquals("closed at once", 1, closed[0]);
        UnityAds.markReady(AD);
        AdManager.getInstance().showInterstitialAd(a, () -> closed[0] += 10);
        assertEquals(11, closed[0]);
    }

    // Drags the frame's corner at bitmap point (fx, fy) to (tx, ty) on a fitted, centred bw x bh bitmap.
    static void drag(CropImageView v, int bw, int bh, float fx, float fy, float tx, float ty) {
        // Uses the fit-centre scale. For a 400x200 bitmap in a 1000x800 view, s = min(2.5, 4) =
        // 2.5, so the image is 1000x500 with a top margin of (800-500)/2 = 150.
        float s = Math.min((float) v.getWidth() / bw, (float) v.getHeight() / bh);
        float l = (v.getWidth() - bw * s) / 2, t = (v.getHeight() - bh * s) / 2;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // DOWN goes at the start point, and MOVE and UP at the end point, all with the same
        // timestamp.
        for (int i = 0; i < 3; i++) {
            float x = i == 0 ? fx : tx, y = i == 0 ? fy : ty;
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], l + x * s, t + y * s, 0));
        }
    }

    @Test
    public void eachModeButtonSetsItsModeAndAloneIsAccented() throws Exception {
        CropActivity a = start(CropActivity.class, new Intent(app, CropActivity.class).putExtra("imagePath", png(400, 200)));
        int[] ids = {R.id.btn_fit_img, R.id.btn_free, R.id.btn_1_1, R.id.btn_3_4, R.id.btn_4_3, R.id.btn_9_16, R.id.btn_16_9};
        // Fit keeps the picture's 2:1 when dragged; free follows the finger to 200x150.
        float[] ratios = {2, 4 / 3f, 1, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f};
        int primary = ContextCompat.getColor(a, R.color.colorPrimary), accent = ContextCompat.getColor(a, R.color.colorAccent);
        a.findViewById(R.id.btn_16_9).performClick();
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            for (int j = 0; j < ids.length; j++) {
                // Each step checks all seven buttons: only the one just clicked carries the accent
                // tint, and the rest keep the primary one.
                assertEquals(new PorterDuffColorFilter(i == j ? accent : primary, PorterDuff.Mode.SRC_IN),
                        ((ImageView) a.findViewById(ids[j])).getColorFilter());
            }
            // Only fit and free are dragged, from the bottom-right corner 400,200 to 200,150; the
            // fixed ratios are read as they are.
            if (i < 2) drag(a.cropImageView, 400, 200, 400, 200, 200, 150);
            Bitmap c = a.cropImageView.getCroppedBitmap();
            assertEquals("mode " + i, ratios[i], (float) c.getWidth() / c.getHeight(), 0.02);
        }
    }

    @Test
    public void applyReturnsFittedCropToTheEditor() throws Exception {
        // The editor starts the crop for a result with request code 1111, and CropActivity is
        // built from that very intent.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("picture", png(400, 300)));
        main.findViewById(R.id.rel_crop).performClick();
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1111, req.requestCode);
        CropActivity crop = start(CropActivity.class, req.intent);
        crop.findViewById(R.id.btn_1_1).performClick();
        crop.findViewById(R.id.crop_apply).performClick();
        waitFor(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        String path = result.getStringExtra("myResult");
        Bitmap b = BitmapFactory.decodeFile(path);
        // The applied crop is fitted to the screen: a 1:1 crop comes back with both sides equal to
        // the shorter screen side.
        int side = Math.min(EditorUtils.getScreenWidth(), EditorUtils.getScreenHeight());
        assertEquals(side, b.getWidth());
        assertEquals(side, b.getHeight());
        assertRedBlue(b);
        // Feeding the result back to the editor should put the returned file on top of its undo
        // stack.
        shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, result);
        assertEquals(path, main.undoStack.peek());
    }

    @Test
    public void applyWithReadyInterstitial_showsItOnlineThenReturnsTheCrop() throws Exception {
        Intent intent = new Intent(app, CropActivity.class).putExtra("imagePath", png(400, 300));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        for (boolean online : new boolean[]{false, true}) {
            shadowOf(cm).setActiveNetworkInfo(online ? net : null);
            CropActivity a = start(CropActivity.class, intent);
            boolean[] finishingAtAd = adReady(a);
            a.findViewById(R.id.crop_apply).performClick();
            waitFor(a::isFinishing);
            // Offline the ready ad is left unshown, and online it is consumed; the crop result is
            // returned either way.
            assertEquals("ad shown only online", online, !UnityAds.isReady(AD));
            if (online) assertFalse("result after the ad", finishingAtAd[0]);
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            Bitmap b = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("myResult"));
            // No ratio button is pressed, so the whole 400x300 picture comes back and the ratio
            // stays 4:3.
            assertEquals(4 / 3f, (float) b.getWidth() / b.getHeight(), 0.02);
        }
    }
}
