package com.LorroTor.CameraEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.LorroTor.CameraEditor.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import unnamed.EditorUtils;
import unnamed.ImageUtility;
import unnamed.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class EditorFiltersTest {
    static final int A = Color.rgb(160, 40, 30), B = Color.rgb(60, 160, 220), GREY = Color.rgb(128, 128, 128);
    MainActivity act;
    Bitmap src;

    interface Check { void pixel(int in, int out); }

    // Left half A, right half B, a grey block at the top centre; a JPEG as the crop screen writes it.
    static File image(Context c, String name, int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint p = new Paint();
        canvas.drawColor(A);
        p.setColor(B);
        canvas.drawRect(w / 2f, 0, w, h, p);
        p.setColor(GREY);
        canvas.drawRect(w / 2f - 40, 0, w / 2f + 40, 48, p);
        File f = new File(c.getDir("Images", 0), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(format, 100, out);
        }
        return f;
    }

    @Before
    public void start() throws Exception {
        File f = image(RuntimeEnvironment.getApplication(), "crop_1.jpg", 400, 300, Bitmap.CompressFormat.JPEG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("picture", f.getAbsolutePath());
        act = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        src = shown();
        assertEquals(400, src.getWidth());
    }

    @After
    public void reset() {
        EditorUtils.cacheEntries = null;
        EditorUtils.selectedFilter = 0;
        ProgressHelper.dialog = null;
        ImageUtility.instance = null;
    }

    Bitmap shown() {
        return ((BitmapDrawable) act.mainImage.getDrawable()).getBitmap();
    }

    void click(int id) {
        act.findViewById(id).performClick();
    }

    void openPanel() {
        click(R.id.rel_btn_filter);
        assertEquals(View.VISIBLE, act.filterPanel.getVisibility());
        assertEquals(View.GONE, act.bottomBar.getVisibility());
    }

    // Lays the effect list out tall enough to bind all 18 items, then taps the item's image.
    View item(int position) {
        RecyclerView rv = act.filterRecycler;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    Bitmap tap(int position) {
        item(position).findViewById(R.id.recycleImage).performClick();
        assertEquals(position, EditorUtils.selectedFilter);
        return shown();
    }

    void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void each(Bitmap in, Bitmap out, Check check) {
        for (int y = 0; y < in.getHeight(); y += 7)
            for (int x = 0; x < in.getWidth(); x += 7) check.pixel(in.getPixel(x, y), out.getPixel(x, y));
    }

    static int ch(int c, int i) {
        return (c >> (16 - 8 * i)) & 255;
    }

    static int lum(int c) { // Rec. 709
        return Math.round(.2126f * Color.red(c) + .7152f * Color.green(c) + .0722f * Color.blue(c));
    }

    static boolean grey(int c) {
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    static int edgeContrast(Bitmap b) {
        return Math.abs(lum(b.getPixel(199, 150)) - lum(b.getPixel(200, 150)));
    }

    int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void originalKeepsAndInvertNegates() {
        openPanel();
        assertEquals(18, act.filterRecycler.getAdapter().getItemCount());
        assertFalse(tap(17).sameAs(src));
        assertEquals(ContextCompat.getColor(act, R.color.colorAccent), ((CardView) item(17)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, ((CardView) item(0)).getCardBackgroundColor().getDefaultColor());
        assertTrue(tap(0).sameAs(src));
        each(src, tap(17), (in, out) -> {
            for (int i = 0; i < 3; i++) assertEquals(255 - ch(in, i), ch(out, i));
        });
    }

    @Test
    public void greyFamily() {
        openPanel();
        each(src, tap(3), (in, out) -> {
            int min = Math.min(Color.red(in), Math.min(Color.green(in), Color.blue(in))), max = Math.max(Color.red(in), Math.max(Color.green(in), Color.blue(in)));
            assertTrue(grey(out) && Color.red(out) >= min - 1 && Color.red(out) <= max + 1);
        });
        int[] seen = new int[2];
        each(src, tap(11), (in, out) -> {
            assertTrue(out == Color.BLACK || out == Color.WHITE);
            seen[out == Color.BLACK ? 0 : 1]++;
        });
        assertTrue(seen[0] > 0 && seen[1] > 0);
        each(src, tap(7), (in, out) -> assertTrue(Color.red(out) > Color.green(out) && Color.green(out) > Color.blue(out)));
    }

    @Test
    public void channelFamily() {
        openPanel();
        for (int keep = 0; keep < 3; keep++) {
            int k = keep;
            each(src, tap(8 + keep), (in, out) -> {
                for (int i = 0; i < 3; i++) assertEquals(i == k ? ch(in, i) : 0, ch(out, i));
            });
        }
    }

    @Test
    public void toneFamily() {
        openPanel();
        for (int effect : new int[]{1, 14}) { // Gamma and Lookup map each channel through a rising curve
            int[][] curve = new int[3][256];
            Bitmap out = tap(effect);
            assertFalse(out.sameAs(src));
            each(src, out, (in, o) -> {
                for (int i = 0; i < 3; i++) {
                    int v = ch(in, i), r = ch(o, i);
                    assertTrue(curve[i][v] == 0 || curve[i][v] == r + 1);
                    curve[i][v] = r + 1;
                }
            });
            for (int[] c : curve)
                for (int v = 0, last = 0; v < 256; v++) if (c[v] > 0) { assertTrue(c[v] >= last); last = c[v]; }
        }
        each(src, tap(1), (in, out) -> { for (int i = 0; i < 3; i++) assertTrue(ch(out, i) >= ch(in, i)); });
        each(src, tap(4), (in, out) -> { for (int i = 0; i < 3; i++) assertEquals(Math.min(255, ch(in, i) * 1.5), ch(out, i), 1); });
        each(src, tap(15), (in, out) -> { for (int i = 0; i < 3; i++) assertTrue(ch(out, i) >= 85); });
        assertTrue(Math.abs(Color.red(shown().getPixel(50, 150)) - Color.red(shown().getPixel(350, 150)))
                < Math.abs(Color.red(src.getPixel(50, 150)) - Color.red(src.getPixel(350, 150))) * 0.7);
        Bitmap hue = tap(5);
        int g = hue.getPixel(200, 24), a = hue.getPixel(50, 150);
        assertTrue(grey(g) && Math.abs(Color.red(g) - 128) < 4);
        assertTrue(Color.green(a) > Color.red(a) && Math.abs(lum(a) - lum(src.getPixel(50, 150))) < 12);
        Bitmap vig = tap(6);
        assertTrue(lum(vig.getPixel(2, 2)) < lum(src.getPixel(2, 2)) / 2);
        assertEquals(lum(src.getPixel(190, 150)), lum(vig.getPixel(190, 150)), 2);
    }

    @Test
    public void neighbourhoodFamily() {
        openPanel();
        int flat = src.getPixel(50, 150);
        Bitmap blur = tap(2);
        assertTrue(edgeContrast(blur) < edgeContrast(src) / 2);
        assertEquals(lum(flat), lum(blur.getPixel(50, 150)), 2);
        Bitmap sharp = tap(12);
        assertTrue(edgeContrast(sharp) > edgeContrast(src));
        assertEquals(lum(flat), lum(sharp.getPixel(50, 150)), 2);
        Bitmap emboss = tap(13);
        each(src, emboss, (in, out) -> assertTrue(grey(out)));
        assertEquals(128, Color.red(emboss.getPixel(50, 150)), 3);
        assertTrue(Math.abs(Color.red(emboss.getPixel(199, 150)) - 128) > 30);
        Bitmap sketch = tap(16);
        each(src, sketch, (in, out) -> assertTrue(grey(out)));
        assertTrue(Color.red(sketch.getPixel(50, 150)) > 245 && Color.red(sketch.getPixel(350, 150)) > 245);
        int line = 255;
        for (int x = 190; x < 210; x++) line = Math.min(line, Color.red(sketch.getPixel(x, 150)));
        assertTrue(line < 200);
    }

    @Test
    public void doneThenUndoAndRedo() throws Exception {
        assertEquals(R.drawable.undo_u, icon(act.undoImage));
        openPanel();
        tap(17);
        Bitmap gray = tap(3);
        click(R.id.filterDone);
        assertEquals(View.GONE, act.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, act.bottomBar.getVisibility());
        assertEquals(0, EditorUtils.selectedFilter);
        assertEquals(2, act.undoStack.size());
        assertEquals(R.drawable.undo, icon(act.undoImage));
        assertEquals(R.drawable.redo_u, icon(act.redoImage));
        waitFor(() -> ProgressHelper.dialog == null);
        assertTrue(BitmapFactory.decodeFile(act.undoStack.peek()).sameAs(gray));
        // The cached Invert belonged to the old base: it is computed again from the gray one.
        openPanel();
        each(src, tap(17), (in, out) -> assertTrue(grey(out)));
        click(R.id.exit);
        assertEquals(View.GONE, act.filterPanel.getVisibility());
        assertTrue(shown().sameAs(gray));
        click(R.id.unDo);
        assertTrue(shown().sameAs(src));
        assertEquals(R.drawable.undo_u, icon(act.undoImage));
        assertEquals(R.drawable.redo, icon(act.redoImage));
        click(R.id.unDo);
        assertEquals(1, act.undoStack.size());
        click(R.id.reDo);
        assertTrue(shown().sameAs(gray));
        assertEquals(R.drawable.undo, icon(act.undoImage));
        assertEquals(R.drawable.redo_u, icon(act.redoImage));
    }

    @Test
    public void closeAndBackDropThePreview() throws Exception {
        for (int way = 0; way < 2; way++) {
            openPanel();
            tap(17);
            if (way == 0) click(R.id.filterClose);
            else act.onBackPressed();
            waitFor(() -> act.filterPanel.getVisibility() == View.GONE);
            assertTrue(shown().sameAs(src));
            assertEquals(View.VISIBLE, act.bottomBar.getVisibility());
            assertEquals(0, EditorUtils.selectedFilter);
            assertFalse(act.isFinishing());
        }
    }

    public static class Gallery extends ContentProvider {
        static String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{path});
            return c;
        }
        public String getType(Uri u) { return "image/png"; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void anotherImageIsFittedShownAndPushed() throws Exception {
        Bitmap green = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.rgb(0, 200, 0));
        File f = new File(act.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = f.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        openPanel();
        tap(3);
        click(R.id.rel_btn_img_picker);
        assertEquals(View.GONE, act.filterPanel.getVisibility());
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Bitmap shown = shown();
        assertEquals(EditorUtils.getScreenWidth(), shown.getWidth());
        assertEquals(Math.round(200f * shown.getWidth() / 600), shown.getHeight());
        assertEquals(Color.rgb(0, 200, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertNull(EditorUtils.cacheEntries);
        assertEquals(0, EditorUtils.selectedFilter);
        assertEquals(2, act.undoStack.size());
        waitFor(() -> ProgressHelper.dialog == null);
        assertTrue(BitmapFactory.decodeFile(act.undoStack.peek()).sameAs(shown));
        click(R.id.unDo);
        assertTrue(shown().sameAs(src));
    }
}
