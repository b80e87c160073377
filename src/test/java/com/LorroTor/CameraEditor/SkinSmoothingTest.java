/*
 * Tests the skin smoothing screen with a fixed noisy picture, driving its two seek bars and
 * buttons with real touch events. start writes the picture to a file and launches the screen with
 * its path; release lifts a finger at a point of a bar's track and waits for smoothedBitmap, which
 * the screen fills in after the work finishes. Results are judged by green-channel variance for
 * smoothing and by exact pixel values for brightness; a finished screen returns a file path in its
 * result.
 */
package com.LorroTor.CameraEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.LorroTor.CameraEditor.activities.SkinSmoothningActivity;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import unnamed.AdManager;
import unnamed.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class SkinSmoothingTest {

    /**
     * Shared by start and the assertions, so the tests compare results with the exact pixels that
     * were written.
     */
    private final Bitmap original = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);

    @After
    public void reset() {
        // Showing a ready interstitial consumes its mark, so a mark left by a failed test cannot
        // change the back-press branch of the next one.
        if (UnityAds.isReady("Interstitial_Android")) UnityAds.show(null, "Interstitial_Android"); // consumes a mark a failed test left
        AdManager.instance = null;
        ProgressHelper.dialog = null;
    }

    // A noisy picture (channels 40..200) as a file, started as MainActivity starts the screen (for result 1010).
    private SkinSmoothningActivity start() throws Exception {
        // Seed 7 gives the same picture every run. nextInt(160) returns 0..159, so channels span
        // 40..199, and adding 20 brightness still stays below 255 without clipping.
        Random r = new Random(7);
        for (int i = 0; i < 60 * 40; i++)
            original.setPixel(i % 60, i / 60, Color.rgb(40 + r.nextInt(160), 40 + r.nextInt(160), 40 + r.nextInt(160)));
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            original.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinSmoothningActivity.class).putExtra("imagePath", f.getPath());
        return Robolectric.buildActivity(SkinSmoothningActivity.class, intent).setup().get();
    }

    // The finger goes down and lifts at a fraction of the bar's track; waits for SmoothImageTask's result.
    private Bitmap release(SkinSmoothningActivity a, SeekBar bar, float fraction) throws Exception {
        // Cleared first, so the loop below waits for a new result rather than seeing the previous
        // one.
        a.smoothedBitmap = null;
        // The point on the track: left padding plus the fraction of the width between the
        // paddings, so 0 is the first position and 1 the last.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        // Waits up to 100 × 30 ms, running main-looper work between sleeps, for the result to
        // arrive.
        for (int i = 0; i < 100 && a.smoothedBitmap == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("releasing the bar runs SmoothImageTask", a.smoothedBitmap);
        assertSame(a.smoothedBitmap, shown(a));
        return a.smoothedBitmap;
    }

    private static void touch(View v, int action, float x) {
        // Touches at half the view's height so the event falls on the bar's track.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, v.getHeight() / 2f, 0));
    }

    private static Bitmap shown(SkinSmoothningActivity a) {
        return ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
    }

    private static double variance(Bitmap b) {
        // Population variance of the green channel, E[g²] − E[g]²; n is a double, so the divisions
        // keep fractions.
        double sum = 0, sq = 0, n = b.getWidth() * b.getHeight();
        for (int i = 0; i < n; i++) {
            int g = Color.green(b.getPixel(i % b.getWidth(), i / b.getWidth()));
            sum += g;
            sq += g * g;
        }
        return sq / n - (sum / n) * (sum / n);
    }

    @Test
    public void levelZeroKeepsPixelsAndHigherLevelLowersNoise() throws Exception {
        SkinSmoothningActivity a = start();
        assertTrue("level 0, brightness 0 keep the pixels", original.sameAs(release(a, a.smoothingBar, 0f)));
        Bitmap mild = release(a, a.smoothingBar, 0.1f);
        // Smoothing level 80 is what the screen derives from a 0.1 position on the bar.
        assertEquals(80, a.smoothingLevel);
        // Noise must drop by more than a fifth of the original's variance at this mild level.
        assertTrue("smoothing lowers the variance", variance(mild) < variance(original) * 0.8);
        assertTrue("a higher level smooths more", variance(release(a, a.smoothingBar, 1f)) < variance(mild));
    }

    @Test
    public void brightnessRaisesChannelsAndShowOriginalHoldsAndReleases() throws Exception {
        SkinSmoothningActivity a = start();
        // A release before any result exists must still show the original picture.
        touch(a.showOriginalButton, MotionEvent.ACTION_UP, 1);
        assertTrue("with no result yet, release shows the original", original.sameAs(shown(a)));

        Bitmap bright = release(a, a.brightnessBar, 1f);
        assertEquals(20f, a.brightnessLevel, 0.01f);
        int c = bright.getPixel(11, 13), o = original.getPixel(11, 13);
        // Each channel rises by exactly 20 at the sampled pixel; no channel reaches 255, so no
        // clamping hides an error.
        assertEquals(Color.rgb(Color.red(o) + 20, Color.green(o) + 20, Color.blue(o) + 20), c);

        touch(a.showOriginalButton, MotionEvent.ACTION_DOWN, 1);
        assertTrue("holding shows the original", original.sameAs(shown(a)));
        touch(a.showOriginalButton, MotionEvent.ACTION_UP, 1);
        // The same Bitmap object must return, not a copy.
        assertSame("releasing shows the result", bright, shown(a));
    }

    @Test
    public void doneReturnsTheResultAsAFileThatDecodes() throws Exception {
        SkinSmoothningActivity a = start();
        Bitmap bright = release(a, a.brightnessBar, 1f);
        a.findViewById(R.id.done).performClick();
        // Saving may finish after the click returns, so this waits up to 100 × 30 ms for the
        // screen to finish.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("myResult");
        assertTrue(path.startsWith(a.getDir("Images", 0).getPath()));
        // The saved file decodes to exactly the brightened pixels, so saving loses nothing.
        assertTrue(bright.sameAs(BitmapFactory.decodeFile(path)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneWithoutResultAndBackClose() throws Exception {
        SkinSmoothningActivity a = start();
        a.findViewById(R.id.done).performClick();
        assertTrue(a.isFinishing());
        // With no result, done closes the screen at once with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        SkinSmoothningActivity b = start();
        UnityAds.markReady("Interstitial_Android");
        b.onBackPressed();
        // The mark is gone, showing the interstitial was shown before the screen finished.
        assertFalse("a ready interstitial is shown first", UnityAds.isReady("Interstitial_Android"));
        assertTrue(b.isFinishing());
    }
}
