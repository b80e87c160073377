/*
 * Robolectric tests for the saved-photos grid and the swipeable preview over Pictures/<app_name>.
 * setUp creates that folder and moves the external storage root to its grandparent, so the files
 * lie under the FileProvider's root. It clears the provider's static root cache and writes two
 * 400x300 images whose modification times order them: a red older one and a blue newer one. Tests
 * cover grid order and taps, the empty state and reload on resume, preview paging and deletion, an
 * undecodable file, and sharing through a content URI. tearDown clears the static ad manager.
 */
package com.LorroTor.CameraEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.LorroTor.CameraEditor.activities.Activity_MyPhotosactivity;
import com.LorroTor.CameraEditor.activities.Activity_PreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.AdManager;

/** My photos grid and the photo preview over Pictures/<app_name>/. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * dir is Pictures/<app_name>; older and newer are the two images that setUp writes there.
     */
    File dir, older, newer;

    @Before
    public void setUp() throws Exception {
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // mkdirs returns true only when it creates the folder, so a leftover folder fails setup.
        assertTrue(dir.mkdirs());
        // as on a device, Pictures lies under the external storage root (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().getParentFile().toPath());
        // FileProvider caches its roots statically; this test's temp dirs are new
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The two times are 100 seconds apart; newer's .jpg name holds PNG data, so the listing
        // goes by name and time rather than by content.
        older = png(new File(dir, "a_old.png"), Color.RED, 1_000_000_000_000L);
        newer = png(new File(dir, "b_new.jpg"), Color.BLUE, 1_000_000_100_000L);
    }

    @After
    public void tearDown() {
        AdManager.instance = null;
    }

    /**
     * Writes PNG data whatever the name's extension, then sets the file time, which the
     * newest-first order depends on.
     */
    static File png(File f, int color, long time) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(f.setLastModified(time));
        return f;
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static Activity_PreviewActivity preview(int position) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_PreviewActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(Activity_PreviewActivity.class, i).setup().get();
    }

    @Test
    public void gridListsImagesNewestFirstAndTapOpensPreviewAtThatPosition() throws Exception {
        // Newest of all, but its .txt name keeps it out of the grid, which still lists two.
        png(new File(dir, "notes.txt"), Color.GREEN, 1_000_000_200_000L);
        Activity_MyPhotosactivity grid = Robolectric.buildActivity(Activity_MyPhotosactivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.galleryGrid.getAdapter().getCount());
        assertEquals("file://" + newer.getPath(), grid.galleryGrid.getAdapter().getItem(0));
        assertEquals("file://" + older.getPath(), grid.galleryGrid.getAdapter().getItem(1));
        assertEquals(View.GONE, grid.infoText.getVisibility());

        GridView g = grid.galleryGrid;
        // Tapping row 1 opens the preview at position 1.
        g.performItemClick(g.getChildAt(1), 1, 1);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(Activity_PreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void gridShowsInfoTextWhenEmptyAndReloadsOnResume() throws Exception {
        // Both files are removed before launch, so the grid starts empty and shows its info text.
        assertTrue(older.delete() && newer.delete());
        ActivityController<Activity_MyPhotosactivity> c = Robolectric.buildActivity(Activity_MyPhotosactivity.class).setup();
        Activity_MyPhotosactivity grid = c.get();
        assertEquals(0, grid.galleryGrid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.infoText.getVisibility());

        png(newer, Color.BLUE, 1_000_000_100_000L);
        // Pausing and resuming makes the grid list the folder again.
        c.pause().resume();
        assertEquals(1, grid.galleryGrid.getAdapter().getCount());
        assertEquals(View.GONE, grid.infoText.getVisibility());

        grid.findViewById(R.id.privacypolicy).performClick();
        Intent policy = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy policy opens as an https link in a viewer.
        assertEquals("https", policy.getData().getScheme());
    }

    @Test
    public void previewShowsGivenPageAndDeleteAsksThenRemovesThatFile() throws Exception {
        Activity_PreviewActivity p = preview(1);
        ViewPager pager = p.photoPager;
        // The preview starts on the page given by "position".
        assertEquals(1, pager.getCurrentItem());
        // the page at the pager's scroll position is the shown one: its pixels are the older (red) file
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                ImageView iv = page.findViewById(R.id.preview_image);
                if (page.getLeft() == pager.getScrollX() && iv.getDrawable() instanceof BitmapDrawable) {
                    Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                    return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == Color.RED;
                }
            }
            return false;
        });

        p.deleteButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The file is removed only after the dialog's confirm button.
        assertTrue("nothing is deleted before the answer", older.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // The static path list drops the deleted entry, and the preview then closes.
        assertEquals(1, Activity_PreviewActivity.photoPaths.size());
        assertTrue(p.isFinishing());
    }

    @Test
    public void previewOfAnUnreadablePictureSaysItCannotBeDecoded() throws Exception {
        try (FileOutputStream out = new FileOutputStream(newer)) {
            out.write("not a picture".getBytes());
        }
        preview(0);
        // A file that does not decode as an image produces this toast.
        waitFor(() -> "Image can't be decoded".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void previewShareSendsContentUriOfTheShownFile() throws Exception {
        Activity_PreviewActivity p = preview(1);
        p.shareButton.performClick();
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertNotNull("share starts a chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing uses a content URI from the app's FileProvider, not a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.LorroTor.CameraEditor.provider", uri.getAuthority());
        try (Cursor c = p.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // Querying the URI shows page 1 is the older file, by name and byte size.
            assertEquals(older.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(older.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
