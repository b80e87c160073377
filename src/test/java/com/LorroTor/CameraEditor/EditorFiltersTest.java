/*
 * Robolectric tests that drive MainActivity's effect panel. Before each test, a 400x300 JPEG with
 * two coloured halves and a grey block is written to the app's Images folder, and the editor is
 * launched on its path. The bitmap the editor first shows is kept as src. Each test opens the
 * panel, taps effect rows by adapter position and compares the shown bitmap with src on a sampled
 * grid, using channel and luminance helpers. EditorUtils and ProgressHelper keep static state that
 * outlives one activity, so reset clears it after every test.
 */
package com.LorroTor.CameraEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.LorroTor.CameraEditor.activities.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.function.BooleanSupplier;

import unnamed.EditorUtils;
import unnamed.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class EditorFiltersTest {
    MainActivity act;
    Bitmap src;

    /**
     * Receives one sampled input pixel and the output pixel at the same place, both as packed ARGB
     * ints; an assertion inside fails the whole test.
     */
    interface Check { void pixel(int in, int out); }

    static File write(int w, int h, int colour, String name) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return write(b, name);
    }

    /**
     * Writes at JPEG quality 100 into the app's private "Images" folder (mode 0), replacing any
     * file of the same name. JPEG is lossy, so decoded values can drift a little, which is why
     * many checks below allow a tolerance.
     */
    static File write(Bitmap b, String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getDir("Images", 0), name);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 100, out); }
        return f;
    }

    // Started as the crop screen starts it.
    static MainActivity editor(File picture) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("picture", picture.getPath());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static Bitmap shown(MainActivity a) {
        // Expects mainImage to hold a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) a.mainImage.getDrawable()).getBitmap();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each round
        // so work posted back from background threads runs; the assertion then fails the test on
        // timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void start() throws Exception {
        // Left half A (160,40,30), right half B (60,160,220), a grey block at the top centre; a JPEG like the crop's.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Layers are drawn in order: A over the whole canvas, then B over x 200..400, then the
        // grey block over x 160..240, y 0..48, across the A/B border. Color.GRAY is 136 in each
        // channel, the value the hue check expects.
        Canvas canvas = new Canvas(b);
        Paint p = new Paint();
        canvas.drawColor(Color.rgb(160, 40, 30));
        p.setColor(Color.rgb(60, 160, 220));
        canvas.drawRect(200, 0, 400, 300, p);
        p.setColor(Color.GRAY);
        canvas.drawRect(160, 0, 240, 48, p);
        act = editor(write(b, "crop_1.jpg"));
        // Taken from the activity after setup rather than decoded from the file, so comparisons
        // use exactly what the editor shows.
        src = shown(act);
    }

    @After
    public void reset() {
        EditorUtils.cacheEntries = null;
        EditorUtils.selectedFilter = 0;
        ProgressHelper.dialog = null;
    }

    void click(int id) {
        act.findViewById(id).performClick();
    }

    void openPanel() {
        click(R.id.rel_btn_filter);
        assertEquals(View.VISIBLE, act.filterPanel.getVisibility());
        assertEquals(View.GONE, act.bottomBar.getVisibility());
    }

    // Lays the effect list out tall enough to bind all 18 items.
    View item(int position) {
        RecyclerView rv = act.filterRecycler;
        // Exact 480x4000 specs lay out every row; findViewHolderForAdapterPosition returns null
        // for an unbound row, which would throw below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    Bitmap tap(int position) {
        // The click goes to the row's image, and selectedFilter must then equal the tapped
        // position before the result is read.
        item(position).findViewById(R.id.recycleImage).performClick();
        assertEquals(position, EditorUtils.selectedFilter);
        return shown(act);
    }

    static void each(Bitmap in, Bitmap out, Check check) {
        // Samples every 7th pixel in both directions: for 400x300 that is 58 columns times 43
        // rows, 2494 pairs. out must be at least as large as in, or getPixel throws.
        for (int y = 0; y < in.getHeight(); y += 7)
            for (int x = 0; x < in.getWidth(); x += 7) check.pixel(in.getPixel(x, y), out.getPixel(x, y));
    }

    static int ch(int c, int i) {
        // i = 0, 1, 2 picks red, green, blue by shifting 16, 8 or 0 bits. For
        // Color.rgb(160,40,30), ch(c,0) is 160 and ch(c,2) is 30.
        return (c >> (16 - 8 * i)) & 255;
    }

    static int lum(int c) { // Rec. 709
        // For A (160,40,30): 34.016 + 28.608 + 2.166 = 64.79, rounded to 65. For B (60,160,220) it
        // gives 143.
        return Math.round(.2126f * ch(c, 0) + .7152f * ch(c, 1) + .0722f * ch(c, 2));
    }

    static boolean grey(int c) {
        return ch(c, 0) == ch(c, 1) && ch(c, 1) == ch(c, 2);
    }

    static int edge(Bitmap b) {
        // Luminance step across the A/B border at row 150, below the grey block; on src about |65
        // - 143| = 78.
        return Math.abs(lum(b.getPixel(199, 150)) - lum(b.getPixel(200, 150)));
    }

    void icons(int undo, int redo) {
        // Identifies each icon by the resource id its drawable was created from, so enabled and
        // disabled states can be told apart.
        assertEquals(undo, shadowOf(act.undoImage.getDrawable()).getCreatedFromResId());
        assertEquals(redo, shadowOf(act.redoImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void originalKeepsAndInvertNegates() {
        openPanel();
        // Row 17 changes the image, and the tapped row's card takes colorAccent as its background.
        assertFalse(tap(17).sameAs(src));
        assertEquals(ContextCompat.getColor(act, R.color.colorAccent), ((CardView) item(17)).getCardBackgroundColor().getDefaultColor());
        // Row 0 gives back a bitmap equal to src.
        assertTrue(tap(0).sameAs(src));
        // Row 17 inverts every channel, e.g. A (160,40,30) becomes (95,215,225).
        each(src, tap(17), (in, out) -> { for (int i = 0; i < 3; i++) assertEquals(255 - ch(in, i), ch(out, i)); });
    }

    @Test
    public void greyFamily() {
        openPanel();
        // Row 3 makes each pixel grey, within 12 of the Rec. 709 luminance of its input.
        each(src, tap(3), (in, out) -> assertTrue(grey(out) && Math.abs(lum(in) - ch(out, 0)) < 12));
        int[] seen = new int[2];
        // Row 11 yields only pure black and pure white, and seen counts both, so the threshold
        // splits this image.
        each(src, tap(11), (in, out) -> {
            assertTrue(out == Color.BLACK || out == Color.WHITE);
            seen[out == Color.BLACK ? 0 : 1]++;
        });
        assertTrue(seen[0] > 0 && seen[1] > 0);
        // Row 7 orders channels red > green > blue on every sampled pixel.
        each(src, tap(7), (in, out) -> assertTrue(ch(out, 0) > ch(out, 1) && ch(out, 1) > ch(out, 2)));
    }

    @Test
    public void channelFamily() {
        openPanel();
        for (int keep = 0; keep < 3; keep++) {
            int k = keep;
            // Rows 8, 9 and 10 keep only red, green and blue in turn and zero the other two
            // channels.
            each(src, tap(8 + keep), (in, out) -> { for (int i = 0; i < 3; i++) assertEquals(i == k ? ch(in, i) : 0, ch(out, i)); });
        }
    }

    @Test
    public void toneFamily() {
        openPanel();
        int a = src.getPixel(50, 150);
        // Row 1 raises or keeps every channel and must brighten A by more than 10 luminance
        // levels.
        each(src, tap(1), (in, out) -> { for (int i = 0; i < 3; i++) assertTrue(ch(out, i) >= ch(in, i)); });
        assertTrue(lum(shown(act).getPixel(50, 150)) > lum(a) + 10);
        // Row 4 scales by 1.5 and clamps at 255, within 1: A becomes (240,60,45), while B's blue
        // 220 clamps to 255.
        each(src, tap(4), (in, out) -> { for (int i = 0; i < 3; i++) assertEquals(Math.min(255, ch(in, i) * 1.5), ch(out, i), 1); });
        each(src, tap(15), (in, out) -> { for (int i = 0; i < 3; i++) assertTrue(ch(out, i) >= 85); }); // lifted darks
        assertTrue(edge(shown(act)) < edge(src) * 0.7); // less contrast
        // Both points lie in the flat A half, so equal outputs show the row maps by colour alone,
        // not by position.
        Bitmap look = tap(14); // one table for the whole image
        assertEquals(look.getPixel(50, 150), look.getPixel(180, 150));
        assertNotEquals(a, look.getPixel(50, 150));
        Bitmap hue = tap(5);
        // g sits in the grey block; h sits in A.
        int g = hue.getPixel(200, 24), h = hue.getPixel(50, 150);
        // Row 5 leaves the grey block grey and within 4 of its original 136.
        assertTrue(grey(g) && Math.abs(ch(g, 0) - 136) < 4);
        // Row 5 turns A green-dominant while keeping its luminance within 12.
        assertTrue(ch(h, 1) > ch(h, 0) && Math.abs(lum(h) - lum(a)) < 12);
        Bitmap vig = tap(6);
        // Row 6 more than halves luminance at the corner but leaves (190,150), 10 pixels from the
        // centre (200,150), within 2.
        assertTrue(lum(vig.getPixel(2, 2)) < lum(src.getPixel(2, 2)) / 2);
        assertEquals(lum(src.getPixel(190, 150)), lum(vig.getPixel(190, 150)), 2);
    }

    @Test
    public void neighbourhoodFamily() {
        openPanel();
        int flat = lum(src.getPixel(50, 150));
        // Each tap is checked against src-based expectations, so each effect works on the original
        // image, not on the previous effect's output.
        Bitmap blur = tap(2), sharp = tap(12), emboss = tap(13), sketch = tap(16);
        assertTrue(edge(blur) < edge(src) / 2);
        assertTrue(edge(sharp) > edge(src));
        // Inside a flat area, blur and sharpen keep luminance within 2, so the edge checks above
        // reflect the border only.
        assertEquals(flat, lum(blur.getPixel(50, 150)), 2);
        assertEquals(flat, lum(sharp.getPixel(50, 150)), 2);
        each(src, emboss, (in, out) -> assertTrue(grey(out)));
        // Emboss maps a flat area to mid-grey (about 128) and the border far from it.
        assertEquals(128, ch(emboss.getPixel(50, 150), 0), 3);
        assertTrue(Math.abs(ch(emboss.getPixel(199, 150), 0) - 128) > 30);
        each(src, sketch, (in, out) -> assertTrue(grey(out)));
        // Sketch leaves flat parts of both halves near white and draws a line darker than 200
        // somewhere within x 190..209.
        assertTrue(ch(sketch.getPixel(50, 150), 0) > 245 && ch(sketch.getPixel(350, 150), 0) > 245);
        int line = 255;
        for (int x = 190; x < 210; x++) line = Math.min(line, ch(sketch.getPixel(x, 150), 0));
        assertTrue(line < 200);
    }

    @Test
    public void doneThenUndoAndRedo() throws Exception {
        // Before any edit both icons show their disabled (_u) variants.
        icons(R.drawable.undo_u, R.drawable.redo_u);
        openPanel();
        tap(17);
        Bitmap gray = tap(3);
        click(R.id.filterDone);
        // Done commits row 3 (the later tap), resets selectedFilter and enables undo only.
        assertEquals(0, EditorUtils.selectedFilter);
        icons(R.drawable.undo, R.drawable.redo_u);
        // The dialog is cleared once the background write ends; only then may the pushed file be
        // read.
        waitFor(() -> ProgressHelper.dialog == null);
        assertTrue(BitmapFactory.decodeFile(act.undoStack.peek()).sameAs(gray));
        openPanel(); // the Invert cached above belonged to the old base
        // Inverting a grey image leaves it grey, so this proves the new effects start from the
        // committed result.
        each(src, tap(17), (in, out) -> assertTrue(grey(out)));
        click(R.id.exit);
        assertEquals(View.GONE, act.filterPanel.getVisibility());
        // exit with the panel open only hides it and keeps the committed image.
        assertTrue(shown(act).sameAs(gray));
        click(R.id.unDo);
        assertTrue(shown(act).sameAs(src));
        // Undo back to the first state disables undo and enables redo.
        icons(R.drawable.undo_u, R.drawable.redo);
        click(R.id.unDo);
        // Undo with a single entry left changes nothing.
        assertEquals(1, act.undoStack.size());
        click(R.id.reDo);
        assertTrue(shown(act).sameAs(gray));
        icons(R.drawable.undo, R.drawable.redo_u);
        click(R.id.unDo); // a new edit after an undo drops the undone one
        openPanel();
        tap(17);
        click(R.id.filterDone);
        // Committing after an undo empties the redo stack, so redo goes back to disabled.
        assertTrue(act.redoStack.isEmpty());
        icons(R.drawable.undo, R.drawable.redo_u);
    }

    @Test
    public void closeAndBackDropThePreview() throws Exception {
        // way 0 uses the panel's close button, way 1 the system back; both must restore src
        // without leaving the editor.
        for (int way = 0; way < 2; way++) {
            openPanel();
            tap(17);
            if (way == 0) click(R.id.filterClose);
            else act.onBackPressed();
            // Waits because the panel is hidden through posted work, not at once.
            waitFor(() -> act.filterPanel.getVisibility() == View.GONE);
            assertTrue(shown(act).sameAs(src));
            assertEquals(0, EditorUtils.selectedFilter);
            assertFalse(act.isFinishing());
        }
    }

    @Test
    public void anotherImageIsFittedShownAndPushed() throws Exception {
        String picked = write(600, 200, Color.GREEN, "picked.jpg").getPath();
        // The picked URI passes the file's path in its "p" query parameter to the provider
        // registered here.
        Robolectric.setupContentProvider(HomeActivityTest.Media.class, "test.media");
        openPanel();
        tap(3);
        click(R.id.rel_btn_img_picker);
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + "image/*", pick.getAction() + pick.getType());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.media/images/7?p=" + Uri.encode(picked))));
        Bitmap shown = shown(act);
        assertEquals(EditorUtils.getScreenWidth(), shown.getWidth());
        // The picked image is scaled to screen width with its aspect kept, e.g. at width 480:
        // 200*480/600 = 160 rows.
        assertEquals(Math.round(200f * shown.getWidth() / 600), shown.getHeight());
        assertEquals(255, Color.green(shown.getPixel(300, 50)), 2);
        // A new base drops the effect cache and becomes a second undo entry.
        assertNull(EditorUtils.cacheEntries);
        assertEquals(2, act.undoStack.size());
        waitFor(() -> ProgressHelper.dialog == null);
        assertTrue(BitmapFactory.decodeFile(act.undoStack.peek()).sameAs(shown));

        // This URI has no "p" parameter; the editor must show no_image and push nothing.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.media/images/0")));
        assertEquals(act.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertEquals(2, act.undoStack.size());
    }
}
