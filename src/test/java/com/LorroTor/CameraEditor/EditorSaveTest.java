package com.LorroTor.CameraEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.LorroTor.CameraEditor.activities.Activity_PreviewActivity;
import com.LorroTor.CameraEditor.activities.CropActivity;
import com.LorroTor.CameraEditor.activities.HomeActivity;
import com.LorroTor.CameraEditor.activities.MainActivity;
import com.LorroTor.CameraEditor.activities.SavedImage1Activity;
import com.LorroTor.CameraEditor.activities.SkinSmoothningActivity;
import com.LorroTor.CameraEditor.activities.StickerOperationActivity;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import unnamed.AdManager;
import unnamed.CacheEntry;
import unnamed.EditorUtils;
import unnamed.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class EditorSaveTest {
    static final String AD = "Interstitial_Android";
    MainActivity act;
    String start;

    static String png(String name, int w, int h, int colour) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        File f = new File(RuntimeEnvironment.getApplication().getDir("Images", 0), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    static MainActivity editor(String picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("picture", picture);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Before
    public void open() throws Exception {
        // As on a device, the public Pictures folder lies in external storage (the FileProvider's root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps its roots in a static cache that would still hold an earlier test's temp folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        start = png("start.png", 400, 300, Color.rgb(200, 80, 40));
        act = editor(start);
    }

    @After
    public void reset() throws Exception {
        Field ready = UnityAds.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ((Set<?>) ready.get(null)).clear();
        AdManager.instance = null;
        HomeActivity.cachedBitmap = null;
        EditorUtils.cacheEntries = null;
        EditorUtils.selectedFilter = 0;
        ProgressHelper.dialog = null;
    }

    Bitmap shown() {
        return ((BitmapDrawable) act.mainImage.getDrawable()).getBitmap();
    }

    void click(int id) {
        act.findViewById(id).performClick();
    }

    // The dialog's buttons report through the main looper.
    void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String nextStarted() {
        Intent next = shadowOf(act).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    File[] saved() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), act.getString(R.string.app_name));
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    void cacheSomething() {
        EditorUtils.cacheEntries = new SparseArray<>();
        EditorUtils.cacheEntries.put(3, new CacheEntry(start, shown()));
    }

    @Test
    public void saveWritesJpegAndOpensSavedThenPreview() {
        Bitmap shown = shown();
        click(R.id.rel_save);
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Img-?\\d+\\.jpg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(shown.getWidth(), jpeg.getWidth());
        assertEquals(shown.getHeight(), jpeg.getHeight());
        assertEquals(200, Color.red(jpeg.getPixel(200, 150)), 4);
        assertSame(shown, HomeActivity.cachedBitmap);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals("com.LorroTor.CameraEditor.provider", scan.getData().getAuthority());
        assertEquals(files[0].getName(), scan.getData().getLastPathSegment());
        Intent preview = shadowOf(act).getNextStartedActivity(); // the newest first
        assertEquals(Activity_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("position", -1));
        assertEquals(SavedImage1Activity.class.getName(), nextStarted());
        assertTrue(act.isFinishing());
    }

    @Test
    public void saveShowsReadyAdThenPreview() throws Exception {
        UnityAds.markReady(AD);
        click(R.id.rel_save);
        assertEquals(1, saved().length);
        assertEquals(SavedImage1Activity.class.getName(), nextStarted());
        assertNull(nextStarted());
        waitFor(() -> !UnityAds.isReady(AD));
        Intent preview = shadowOf(act).getNextStartedActivity();
        assertEquals(Activity_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("position", -1));
    }

    @Test
    public void saveWithFilterPanelOpenOnlyClosesIt() {
        click(R.id.rel_btn_filter);
        click(R.id.rel_save);
        assertEquals(View.GONE, act.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, act.bottomBar.getVisibility());
        assertEquals(0, saved().length);
        assertNull(nextStarted());
        assertFalse(act.isFinishing());
    }

    @Test
    public void backAsksCancelKeepsExitDiscardFinishes() {
        cacheSomething();
        act.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.discard_msg), shadowOf(dialog).getMessage().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());
        assertNotNull(EditorUtils.cacheEntries);
        assertEquals(1, act.undoStack.size());
        click(R.id.exit);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
        assertNull(EditorUtils.cacheEntries);
    }

    @Test
    public void discardShowsReadyAdThenFinishes() throws Exception {
        cacheSomething();
        UnityAds.markReady(AD);
        click(R.id.exit);
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(act.isFinishing());
        waitFor(() -> act.isFinishing());
        assertFalse(UnityAds.isReady(AD));
        assertNull(EditorUtils.cacheEntries);
    }

    @Test
    public void toolResultsAreShownAndPushed() throws Exception {
        Object[][] tools = {{R.id.rel_btn_smoothning, SkinSmoothningActivity.class, 1010, "myResult"},
                {R.id.rel_crop, CropActivity.class, 1111, "myResult"},
                {R.id.rel_btn_hair, StickerOperationActivity.class, 2020, "myResult22"},
                {R.id.rel_btn_sticker, StickerOperationActivity.class, 2222, "myResult22"}};
        for (Object[] tool : tools) {
            act = editor(start);
            int code = (Integer) tool[2];
            assertTrue(act.getSupportActionBar().isShowing());
            click((Integer) tool[0]);
            Intent sent = shadowOf(act).getNextStartedActivityForResult().intent;
            assertEquals(((Class<?>) tool[1]).getName(), sent.getComponent().getClassName());
            assertEquals(start, sent.getStringExtra("imagePath"));
            shadowOf(act).receiveResult(sent, Activity.RESULT_CANCELED, null);
            assertEquals(1, act.undoStack.size());
            String result = png("tool" + code + ".png", 300, 600, Color.rgb(20, code % 250, 90));
            shadowOf(act).receiveResult(sent, Activity.RESULT_OK, new Intent().putExtra((String) tool[3], result));
            assertEquals(result, act.undoStack.peek());
            assertEquals(2, act.undoStack.size());
            assertTrue(shown().sameAs(BitmapFactory.decodeFile(result)));
            RelativeLayout.LayoutParams area = (RelativeLayout.LayoutParams) act.backgroundLayout.getLayoutParams();
            float density = act.getResources().getDisplayMetrics().density;
            assertTrue(area.height <= EditorUtils.getScreenHeight() - 120 * density);
            assertTrue(area.width <= EditorUtils.getScreenWidth() - 20 * density);
            assertEquals(area.height / 2, area.width, 1);
            if (code != 1010) assertFalse(act.getSupportActionBar().isShowing());
        }
    }
}
