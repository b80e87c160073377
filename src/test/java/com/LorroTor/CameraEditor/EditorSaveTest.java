/*
 * Robolectric tests for MainActivity's save, discard and tool-result paths, reusing
 * EditorFiltersTest's static helpers to write a solid 400x300 JPEG and launch the editor on it.
 * Setup points the public Pictures folder under the external storage root, so saved files fall
 * under the FileProvider's root, and clears the provider's static root cache. Tests read
 * Pictures/<app_name>, the started intents in order, dialogs and the UnityAds ready mark. reset
 * clears the statics a test can leave behind: the ready set, HomeActivity.cachedBitmap, the effect
 * cache and the progress dialog.
 */
package com.LorroTor.CameraEditor;

import static com.LorroTor.CameraEditor.EditorFiltersTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.util.SparseArray;
import android.view.*;

import androidx.core.content.FileProvider;

import com.LorroTor.CameraEditor.activities.*;
import com.unity3d.ads.UnityAds;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import unnamed.CacheEntry;
import unnamed.EditorUtils;
import unnamed.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class EditorSaveTest {
    /**
     * Placement name whose ready mark the ad tests set and then expect to be consumed.
     */
    static final String AD = "Interstitial_Android";
    MainActivity act;
    File start;

    /**
     * Reads a static field by reflection and clears it as a Map, otherwise as a Set; any other
     * type throws ClassCastException and a null value throws NullPointerException.
     */
    static void clearStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        Object v = f.get(null);
        if (v instanceof Map) ((Map<?, ?>) v).clear();
        else ((Set<?>) v).clear();
    }

    @Before
    public void open() throws Exception {
        // As on a device, Pictures lies in external storage, the FileProvider's root; and the provider
        // forgets the roots (temp folders) that an earlier test cached.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        clearStatic(FileProvider.class, "sCache");
        start = write(400, 300, Color.rgb(200, 80, 40), "crop_1.jpg");
        act = editor(start);
    }

    @After
    public void reset() throws Exception {
        clearStatic(UnityAds.class, "ready");
        HomeActivity.cachedBitmap = null;
        EditorUtils.cacheEntries = null;
        ProgressHelper.dialog = null;
    }

    void click(int id) {
        act.findViewById(id).performClick();
    }

    // The dialog's buttons report through the main looper.
    void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String next() {
        Intent next = shadowOf(act).getNextStartedActivity();
        // Each call consumes one started intent and returns its class name joined to its
        // "position" extra, or -1 when absent, e.g. "…Activity_PreviewActivity0"; null means
        // nothing more was started.
        return next == null ? null : next.getComponent().getClassName() + next.getIntExtra("position", -1);
    }

    File[] saved() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), act.getString(R.string.app_name)).listFiles();
        // A missing folder counts as no saved files.
        return files == null ? new File[0] : files;
    }

    void cacheSomething() {
        // A cache entry at key 3, so discard tests can see whether the cache is cleared.
        EditorUtils.cacheEntries = new SparseArray<>();
        EditorUtils.cacheEntries.put(3, new CacheEntry(start.getPath(), shown(act)));
    }

    @Test
    public void saveWritesJpegAndOpensSavedThenPreview() {
        click(R.id.rel_btn_filter);
        // One second of looper time lets the panel's slide animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(0, act.headerLayout.getTranslationY(), 0);
        click(R.id.rel_save); // with the filter panel open the first press only closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Closing the panel returns header, top bar and ad layout to zero translation.
        for (View moved : new View[]{act.headerLayout, act.topBar, act.adLayout}) assertEquals(0, moved.getTranslationY(), 0);
        assertEquals(View.GONE, act.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, act.bottomBar.getVisibility());
        assertEquals(0, saved().length);
        assertNull(next());
        Bitmap shown = shown(act);
        click(R.id.rel_save);
        File[] files = saved();
        // The name may carry a minus sign before its digits; exactly one file may exist.
        assertTrue(files.length == 1 && files[0].getName().matches("Img-?\\d+\\.jpg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(shown.getWidth() + "x" + shown.getHeight(), jpeg.getWidth() + "x" + jpeg.getHeight());
        // The saved pixel must keep the source red of 200, within 4 for JPEG loss.
        assertEquals(200, Color.red(jpeg.getPixel(200, 150)), 4);
        // The saved bitmap is handed on as the same object, not as a copy.
        assertSame(shown, HomeActivity.cachedBitmap);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        // The media scan is requested with a content URI from the app's FileProvider, whose last
        // segment is the saved file's name.
        assertEquals("com.LorroTor.CameraEditor.provider", scan.getData().getAuthority());
        assertEquals(files[0].getName(), scan.getData().getLastPathSegment());
        assertEquals(Activity_PreviewActivity.class.getName() + 0, next()); // the newest first
        assertEquals(SavedImage1Activity.class.getName() + -1, next());
        // Saving ends the editor.
        assertTrue(act.isFinishing());
    }

    @Test
    public void saveShowsReadyAdThenPreview() throws Exception {
        UnityAds.markReady(AD);
        click(R.id.rel_save);
        assertEquals(1, saved().length);
        // With an ad ready, the saved screen starts first, and the preview waits until the ad
        // consumes the mark.
        assertEquals(SavedImage1Activity.class.getName() + -1, next());
        assertNull(next());
        waitFor(() -> !UnityAds.isReady(AD));
        assertEquals(Activity_PreviewActivity.class.getName() + 0, next());
    }

    @Test
    public void backAsksCancelKeepsExitDiscardFinishes() {
        cacheSomething();
        act.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back asks with the discard_msg dialog instead of finishing.
        assertEquals(act.getString(R.string.discard_msg), shadowOf(dialog).getMessage().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());
        // Cancel keeps both the activity and the cached effects.
        assertNotNull(EditorUtils.cacheEntries);
        click(R.id.exit);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
        // exit raises the same question; confirming finishes and drops the cache.
        assertNull(EditorUtils.cacheEntries);
    }

    @Test
    public void discardShowsReadyAdThenFinishes() throws Exception {
        cacheSomething();
        UnityAds.markReady(AD);
        click(R.id.exit);
        press(AlertDialog.BUTTON_POSITIVE);
        // With an ad ready, confirming does not finish at once; the finish comes after the ad
        // consumes the mark.
        assertFalse(act.isFinishing());
        waitFor(() -> act.isFinishing());
        assertFalse(UnityAds.isReady(AD));
        assertNull(EditorUtils.cacheEntries);
    }

    @Test
    public void toolResultsAreShownAndPushed() throws Exception {
        // Each row holds the button id, the expected screen, the request code and the result extra
        // key; two tools share each key.
        Object[][] tools = {{R.id.rel_btn_smoothning, SkinSmoothningActivity.class, 1010, "myResult"},
                {R.id.rel_crop, CropActivity.class, 1111, "myResult"},
                {R.id.rel_btn_hair, StickerOperationActivity.class, 2020, "myResult22"},
                {R.id.rel_btn_sticker, StickerOperationActivity.class, 2222, "myResult22"}};
        for (Object[] tool : tools) {
            // A fresh editor for each tool, so the undo stack starts at one entry.
            act = editor(start);
            int code = (Integer) tool[2];
            assertTrue(act.getSupportActionBar().isShowing());
            click((Integer) tool[0]);
            Intent sent = shadowOf(act).getNextStartedActivityForResult().intent;
            assertEquals(((Class<?>) tool[1]).getName(), sent.getComponent().getClassName());
            assertEquals(start.getPath(), sent.getStringExtra("imagePath"));
            shadowOf(act).receiveResult(sent, Activity.RESULT_CANCELED, null);
            // A cancelled result pushes nothing.
            assertEquals(1, act.undoStack.size());
            // code % 250 gives green values 10, 111, 20 and 222, so each tool's result differs.
            String result = write(300, 600, Color.rgb(20, code % 250, 90), "tool" + code + ".jpg").getPath();
            shadowOf(act).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra((String) tool[3], result));
            assertEquals(result, act.undoStack.peek());
            assertTrue(shown(act).sameAs(BitmapFactory.decodeFile(result)));
            ViewGroup.LayoutParams area = act.backgroundLayout.getLayoutParams(); // 300x600 fitted, aspect kept
            // The image area must fit within the screen minus 120 dp of height and 20 dp of width.
            assertTrue(area.height <= EditorUtils.getScreenHeight() - 120 * act.density && area.width <= EditorUtils.getScreenWidth() - 20 * act.density);
            // A 300x600 result keeps a 1:2 aspect, so the width is half the height within 1 px.
            assertEquals(area.height / 2, area.width, 1);
            // Every tool except smoothing (1010) leaves the action bar hidden after its result.
            if (code != 1010) assertFalse(act.getSupportActionBar().isShowing());
        }
    }
}
