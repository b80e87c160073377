/*
 * Drives StickerOperationActivity under Robolectric. Each test writes a 400×300 blue PNG and opens
 * the screen on it with a sticker type. It then taps the category, sticker and colour lists,
 * touches or drags sticker views directly, and asserts on the activity's fields. The main looper
 * is paused, so every helper idles it after acting, letting posted work run before assertions.
 * Expected pixels come from the same assets through MainActivity.loadAssetBitmap and are compared
 * with a per-channel tolerance.
 */
package com.LorroTor.CameraEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorroTor.CameraEditor.activities.MainActivity;
import com.LorroTor.CameraEditor.activities.StickerOperationActivity;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import unnamed.AdManager;
import unnamed.ImageSticker;
import unnamed.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class StickerOperationTest {
    private static final String AD = "Interstitial_Android";

    @After
    public void tearDown() {
        // The Unity Ads stub keeps its state in static fields, and its show removes a ready
        // placement, so a placement a test left ready is used up here and the next test starts
        // with none ready.
        if (UnityAds.isReady(AD)) UnityAds.show(null, AD);
        AdManager.instance = null;
        ProgressHelper.dismiss();
    }

    // A 400x300 blue PNG, opened as MainActivity opens the screen.
    private StickerOperationActivity open(int type) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        File file = new File(app.getFilesDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Type 0 opens the hairstyle stickers and 1 the symbols, as the category names and asset
        // folders asserted below show.
        Intent intent = new Intent(app, StickerOperationActivity.class).putExtra("imagePath", file.getPath()).putExtra("stickerType", type);
        StickerOperationActivity activity = Robolectric.buildActivity(StickerOperationActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out its rows; a position with no bound view
        // holder yet gives null and the click would throw.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    // Taps the image away from every sticker (the stickers sit at the top left).
    private static void tapOutside(StickerOperationActivity a) {
        long t = SystemClock.uptimeMillis();
        View c = a.stickerContainer;
        // Both events land five pixels in from the container's lower right corner, and the up
        // comes 50 ms after the down, so the pair reads as one tap.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.getWidth() - 5, c.getHeight() - 5, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.getWidth() - 5, c.getHeight() - 5, 0);
        c.dispatchTouchEvent(down);
        c.dispatchTouchEvent(up);
        idle();
    }

    private static ImageSticker sticker(StickerOperationActivity a, int i) {
        return (ImageSticker) a.stickerContainer.getChildAt(i);
    }

    private static int centre(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int asset(String path) {
        Bitmap b = MainActivity.loadAssetBitmap(RuntimeEnvironment.getApplication(), path);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static void near(int expected, int actual) {
        // Compares the four bytes one at a time, blue at shift 0 up to alpha at 24, each within 3;
        // for example 0xFF0000FF against 0xFF0000FC passes with a difference of 3, while
        // 0xFF0000FB fails.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(String.format("%08x vs %08x", expected, actual), Math.abs(((expected >>> shift) & 255) - ((actual >>> shift) & 255)) <= 3);
        }
    }

    @Test
    public void categoriesAreTheAssetFoldersAndATapFillsTheStickerList() throws Exception {
        StickerOperationActivity hair = open(0);
        assertEquals(new HashSet<>(Arrays.asList("beard", "hair1", "hair2", "mustache")), new HashSet<>(Arrays.asList(hair.categoryAdapter.categories)));
        // Before any tap the sticker list shows the first category, one item per entry in its
        // asset folder.
        assertEquals(hair.getAssets().list("hairstyles/" + hair.categoryAdapter.categories[0]).length, hair.stickerRecyclerView.getAdapter().getItemCount());

        StickerOperationActivity symbols = open(1);
        String[] categories = symbols.categoryAdapter.categories;
        assertEquals(new HashSet<>(Arrays.asList("heart", "shape", "star")), new HashSet<>(Arrays.asList(categories)));
        int star = Arrays.asList(categories).indexOf("star");
        tap(symbols.categoryRecyclerView, star);
        assertEquals(star, symbols.selectedCategory);
        assertEquals(3, symbols.stickerRecyclerView.getAdapter().getItemCount());
        // Position p shows file p+1, so position 2 of the star category places symbol/star/3.png.
        tap(symbols.stickerRecyclerView, 2);
        assertEquals(1, symbols.stickerContainer.getChildCount());
        near(asset("symbol/star/3.png"), centre(sticker(symbols, 0).clipart_iv));
        assertEquals("symbols show no hair colour button", View.GONE, symbols.hairButtonView.getVisibility());
    }

    @Test
    public void aTapPlacesAStickerAndAnotherSwapsItsPicture() throws Exception {
        StickerOperationActivity a = open(0);
        tap(a.categoryRecyclerView, Arrays.asList(a.categoryAdapter.categories).indexOf("hair1"));
        tap(a.stickerRecyclerView, 1);
        assertEquals(1, a.stickerContainer.getChildCount());
        ImageSticker placed = sticker(a, 0);
        assertSame(placed, a.currentSticker);
        near(asset("hairstyles/hair1/2.png"), centre(placed.clipart_iv));
        assertEquals(View.VISIBLE, placed.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, a.toolsLayout.getVisibility());
        assertEquals(View.VISIBLE, a.hairButtonView.getVisibility());

        // With a sticker selected, tapping the list changes that sticker's picture and path
        // instead of adding a sticker, so the child count stays 1.
        tap(a.stickerRecyclerView, 0);
        assertEquals(1, a.stickerContainer.getChildCount());
        assertEquals("hairstyles/hair1/1.png", placed.getPath());
        near(asset("hairstyles/hair1/1.png"), centre(placed.clipart_iv));
    }

    @Test
    public void theColourListTintsTheSelectedStickerAndItsNextPicture() throws Exception {
        StickerOperationActivity a = open(0);
        tap(a.categoryRecyclerView, Arrays.asList(a.categoryAdapter.categories).indexOf("hair1"));
        tap(a.stickerRecyclerView, 1);
        a.hairButtonView.performClick();
        assertEquals(View.VISIBLE, a.colorRecyclerView.getVisibility());
        tap(a.colorRecyclerView, 5);
        assertEquals(a.colorAdapter.colors[5], a.currentSticker.getColor());
        int colour = Color.parseColor(a.colorAdapter.colors[5]);
        near(tint(asset("hairstyles/hair1/2.png"), colour), centre(sticker(a, 0).clipart_iv));
        // A swapped picture keeps the tint.
        tap(a.stickerRecyclerView, 0);
        near(tint(asset("hairstyles/hair1/1.png"), colour), centre(sticker(a, 0).clipart_iv));
    }

    // Each channel multiplied by the colour's (LightingColorFilter(colour, 1)).
    private static int tint(int p, int c) {
        // Alpha is taken from the pixel as it is; each other channel is a product scaled back by
        // 255 with integer division, so red 200 under a colour red of 128 gives 25600 / 255 = 100.
        return Color.argb(Color.alpha(p), Color.red(p) * Color.red(c) / 255, Color.green(p) * Color.green(c) / 255, Color.blue(p) * Color.blue(c) / 255 + 1);
    }

    @Test
    public void deleteRemovesTheStickerAndSelectsTheTopmostLeft() throws Exception {
        StickerOperationActivity a = open(1);
        for (int i = 0; i < 3; i++) {
            // Taps positions 0, 1, 0. Tapping outside after each clears the selection; otherwise
            // the next tap would swap the selected sticker's picture and only one sticker would
            // remain.
            tap(a.stickerRecyclerView, i % 2);
            tapOutside(a);
            assertNull(a.currentSticker);
        }
        assertEquals(3, a.stickerContainer.getChildCount());
        ImageSticker first = sticker(a, 0), second = sticker(a, 1), third = sticker(a, 2);
        first.performClick();
        assertSame(first, a.currentSticker);
        assertEquals(View.VISIBLE, first.deleteButton.getVisibility());
        assertEquals(View.INVISIBLE, third.deleteButton.getVisibility());

        first.deleteButton.performClick();
        idle();
        assertEquals(2, a.stickerContainer.getChildCount());
        assertEquals(-1, a.stickerContainer.indexOfChild(first));
        // Once the first sticker goes, the selection moves to the last child, the one drawn on
        // top, and currentPath follows it.
        assertSame(third, a.currentSticker);
        assertEquals(third.getPath(), a.currentPath);
        assertEquals(View.VISIBLE, third.deleteButton.getVisibility());

        third.deleteButton.performClick();
        second.deleteButton.performClick();
        idle();
        assertEquals(0, a.stickerContainer.getChildCount());
        assertNull(a.currentSticker);
        assertEquals(View.GONE, a.toolsLayout.getVisibility());
    }

    // Drags a handle dx pixels along the screen's x axis.
    private static void drag(View handle, int dx) {
        long t = SystemClock.uptimeMillis();
        // Every call starts a fresh gesture with its own DOWN at (500, 500) and stops on a MOVE dx
        // away with no UP, so each handle sees a separate drag.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500 + dx, 500, 0));
    }

    @Test
    public void onAQuarterTurnedStickerTheSizeHandlesFollowItsOwnAxes() throws Exception {
        StickerOperationActivity a = open(1);
        tap(a.stickerRecyclerView, 0);
        ImageSticker s = sticker(a, 0);
        s.setRotation(90);
        // Turned clockwise, the sticker's downward axis points left on the screen.
        drag(s.verticalScale, -60);
        assertEquals(s.startHeight + 60, s.layoutParams.height);
        drag(s.verticalScale2, 60);
        // Still 60 above startHeight rather than 120, so startHeight holds the height at the start
        // of the current drag, not at placement.
        assertEquals(s.startHeight + 60, s.layoutParams.height);
        // The second vertical handle grows the sticker upward: height rises by 60 and the top
        // margin falls by the same amount.
        assertEquals(s.startTopMargin - 60, s.layoutParams.topMargin);
        drag(s.scaleButton, -60);
        assertEquals(s.startWidth + 120, s.layoutParams.width);
        assertEquals(s.startHeight + 120, s.layoutParams.height);
    }

    private static Intent save(StickerOperationActivity a) throws Exception {
        a.findViewById(R.id.done).performClick();
        // Sleeps and idles in turns until the activity finishes, at most 100 rounds of 20 ms
        // (about 2 seconds). This way a result that arrives after work off the main looper is
        // still seen.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void doneReturnsTheImageWithTheStickerDrawnIn() throws Exception {
        StickerOperationActivity a = open(0);
        tap(a.categoryRecyclerView, Arrays.asList(a.categoryAdapter.categories).indexOf("hair1"));
        tap(a.stickerRecyclerView, 1);
        ImageSticker placed = sticker(a, 0);
        // Near the sticker's lower right corner, in image pixels (the screen shows the image scaled).
        float scale = 400f / a.stickerContainer.getWidth();
        assertTrue(scale > 1.1f);
        // A point 90% across and down the sticker's picture, in container coordinates, times scale
        // gives the matching image pixel; 150 container px becomes 200 at scale 1.33.
        int x = Math.round((placed.getLeft() + placed.clipart_iv.getLeft() + placed.clipart_iv.getWidth() * 0.9f) * scale);
        int y = Math.round((placed.getTop() + placed.clipart_iv.getTop() + placed.clipart_iv.getHeight() * 0.9f) * scale);

        String path = save(a).getStringExtra("myResult22");
        assertTrue(path.startsWith(a.getDir("Images", Context.MODE_PRIVATE).getPath()));
        Bitmap out = BitmapFactory.decodeFile(path);
        assertNotNull(out);
        assertEquals(400, out.getWidth());
        assertEquals(300, out.getHeight());
        near(asset("hairstyles/hair1/2.png"), out.getPixel(x, y));
        // Pixel (390, 290) lies in the image's lower right corner, away from the sticker at the
        // top left, so it keeps the original blue.
        near(Color.BLUE, out.getPixel(390, 290));
    }

    @Test
    public void everyThirdSaveShowsAReadyInterstitial() throws Exception {
        UnityAds.markReady(AD);
        for (int save = 1; save <= 3; save++) {
            StickerOperationActivity a = open(1);
            tap(a.stickerRecyclerView, 0);
            assertNotNull(save(a).getStringExtra("myResult22"));
            // Each round opens a new activity, but the stored count carries over, reading 1, 2 and
            // then 0 after the third save.
            assertEquals(save % 3, a.appPreferences.preferences.getInt("adStickCnt", -1));
            // The stub's show consumes the ready placement, so it is still ready after saves 1 and
            // 2 and gone after save 3.
            assertEquals("the ad shows on the third save only", save < 3, UnityAds.isReady(AD));
        }
    }
}
