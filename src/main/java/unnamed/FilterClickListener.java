/*
 * Turns a tap in the filter panel into a shown effect. onClick takes the activity's current
 * bitmap, looks up or computes the effect with applyEffect, shows it, records the choice in
 * EditorUtils.selectedFilter and nudges the list's scroll. Results live in the shared
 * EditorUtils.cacheEntries, keyed by effect position and tagged with the undo stack's top path, so
 * a new top path empties the cache. applyEffect sends each nonzero effect number to colour
 * mapping, a 3x3 convolution, a box blur or a sketch, all of which work on a packed ARGB int array
 * and fill a new bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.LorroTor.CameraEditor.activities.MainActivity;

// A tap on an effect of the filter panel: shows the base image (the top undo snapshot) with that
// effect of MainActivity.effectNames, computed on its pixels, and marks the effect selected.
public class FilterClickListener implements View.OnClickListener {
    public final MainActivity.FilterAdapter adapter;
    public final int position;

    public FilterClickListener(MainActivity.FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = adapter.activity;
        // Without a loaded image there is nothing to filter, so the tap does nothing.
        if (activity.currentBitmap == null) {
            return;
        }
        // peek reads the top snapshot path without removing it. That path tags every result
        // computed now.
        String basePath = activity.undoStack.peek();
        // Created on first use; DiscardAdCallback sets it to null, after which it is rebuilt here.
        if (EditorUtils.cacheEntries == null) {
            EditorUtils.cacheEntries = new SparseArray<>();
        }
        SparseArray<CacheEntry> cache = EditorUtils.cacheEntries;
        // Results computed from another base image are dropped.
        if (cache.size() > 0 && !TextUtils.equals(cache.valueAt(0).basePath, basePath)) {
            // Checking entry 0 is enough: every entry is put with the path current at the time,
            // and a mismatch clears them all, so the entries always share one path.
            cache.clear();
        }
        CacheEntry entry = cache.get(position);
        // Each effect is computed once per base image; a second tap on it reuses the stored
        // bitmap.
        if (entry == null) {
            entry = new CacheEntry(basePath, applyEffect(activity.currentBitmap, position));
            cache.put(position, entry);
        }
        activity.mainImage.setImageBitmap(entry.bitmap);
        EditorUtils.selectedFilter = position;
        // Scroll one step further when the tapped effect sits at either visible edge.
        int first = activity.layoutManager.findFirstVisibleItemPosition();
        int last = activity.layoutManager.findLastVisibleItemPosition();
        // For example, with items 4 to 9 visible, a tap on 5 scrolls toward 4. Position 0 is
        // excluded because there is no item before it.
        if ((position == first || position == first + 1) && position != 0) {
            activity.filterRecycler.smoothScrollToPosition(position - 1);
        } else if ((position == last || position == last - 1) && position + 1 < adapter.getItemCount()) {
            // The bound check keeps the last item from asking for a position past the end.
            activity.filterRecycler.smoothScrollToPosition(position + 1);
        }
        // Rebinding all rows moves the selection highlight to the new effect.
        adapter.notifyDataSetChanged();
    }

    // Effect numbers follow MainActivity.effectNames; 0 (Original) returns the image itself.
    public static Bitmap applyEffect(Bitmap src, int effect) {
        if (effect == 0) {
            // The same bitmap object is returned without a copy, so the cache entry for 0 holds
            // the activity's current bitmap itself.
            return src;
        }
        int w = src.getWidth(), h = src.getHeight();
        // One int per pixel, row after row, each packed as alpha, red, green, blue from the high
        // byte down.
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        // The radius grows with image size: a 1080x1920 image gives 10, and anything under 300
        // pixels on its short side gets 2.
        int radius = Math.max(2, Math.min(w, h) / 100);
        int[] q;
        if (effect == 2) {
            q = blur(p, w, h, radius);
        } else if (effect == 12) {
            // The sharpening kernel sums to 1, so flat areas keep their colour and edges are
            // strengthened.
            q = convolve(p, w, h, new int[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, false);
        } else if (effect == 13) {
            // These weights sum to 0, so a flat area gives 0 and ends up middle grey after the
            // emboss step.
            q = convolve(p, w, h, new int[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, true);
        } else if (effect == 16) {
            q = sketch(p, w, h, radius);
        } else {
            // Every effect number not named above, including unknown ones, goes through the
            // per-pixel path.
            q = mapColours(p, w, h, effect);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(q, 0, w, 0, 0, w, h);
        return out;
    }

    // Effects that change each pixel on its own: colour matrices, curves, threshold, vignette.
    static int[] mapColours(int[] p, int w, int h, int effect) {
        ColorMatrix cm = new ColorMatrix();
        // c is cos 90 degrees, practically 0, and s is 1. These feed the hue rotation of case 5.
        double c = Math.cos(Math.PI / 2), s = Math.sin(Math.PI / 2);
        switch (effect) {
            // Saturation 0 leaves only the weighted grey of each pixel.
            case 3: cm.setSaturation(0); break;
            // Scales each channel by 1.5, so 200 becomes 300 and is then clamped to 255.
            case 4: cm.setScale(1.5f, 1.5f, 1.5f, 1); break;
            case 5: cm.set(new float[]{ // hue turned by 90 degrees, greys kept
                    (float) (.213 + c * .787 - s * .213), (float) (.715 - c * .715 - s * .715), (float) (.072 - c * .072 + s * .928), 0, 0,
                    (float) (.213 - c * .213 + s * .143), (float) (.715 + c * .285 + s * .140), (float) (.072 - c * .072 - s * .283), 0, 0,
                    (float) (.213 - c * .213 - s * .787), (float) (.715 - c * .715 + s * .715), (float) (.072 + c * .928 + s * .072), 0, 0,
                    0, 0, 0, 1, 0}); break;
            // Sepia weights. White gives 0.393+0.769+0.189 = 1.351 times 255 on red, clamped to
            // 255.
            case 7: cm.set(new float[]{.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0}); break;
            // Cases 8, 9 and 10 keep only red, green or blue respectively and zero the other two.
            case 8: cm.setScale(1, 0, 0, 1); break;
            case 9: cm.setScale(0, 1, 0, 1); break;
            case 10: cm.setScale(0, 0, 1, 1); break;
            // Each channel is scaled to 0.6 and lifted by an offset, e.g. red 0 becomes 88 and red
            // 255 becomes 241, which narrows the range.
            case 15: cm.set(new float[]{.6f, 0, 0, 0, 88, 0, .6f, 0, 0, 91, 0, 0, .6f, 0, 96, 0, 0, 0, 1, 0}); break;
            // Inverts each colour channel: v becomes 255 - v.
            case 17: cm.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}); break;
            // No matrix sends the pixel loop to the vignette, threshold or lookup branch.
            default: cm = null;
        }
        int[][] lut = new int[3][256];
        for (int i = 0; i < 256; i++) {
            if (effect == 1) {
                // Gamma 1/1.8 brightens mid-tones: 64 becomes about 118, while 0 and 255 stay put.
                lut[0][i] = lut[1][i] = lut[2][i] = (int) Math.round(255 * Math.pow(i / 255.0, 1 / 1.8));
            } else {
                // Lookup: a warm grade, S-curve on red, half of it on green, lifted and flattened blue
                int curve = (int) Math.round(255 * (1 - Math.cos(Math.PI * i / 255)) / 2);
                // The cosine S-curve maps 0 to 0, 128 to 128 and 255 to 255, darkening below the
                // middle and brightening above it.
                lut[0][i] = curve;
                // Green averages the curve with the identity, so it gets half the contrast.
                lut[1][i] = (curve + i) / 2;
                // Blue is squeezed into 40 to 200: 0 becomes 40 and 255 becomes 200.
                lut[2][i] = 40 + i * 160 / 255;
            }
        }
        // getArray holds 4 rows of 5. Indices 4, 9 and 14 are the red, green and blue offsets; the
        // alpha row is not read, so alpha is kept.
        float[] m = cm == null ? null : cm.getArray();
        float cx = w / 2f, cy = h / 2f;
        int[] q = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Unsigned shift for alpha so a fully opaque pixel gives 255 rather than a
                // negative value.
                int i = y * w + x, a = p[i] >>> 24, r = (p[i] >> 16) & 255, g = (p[i] >> 8) & 255, b = p[i] & 255;
                if (m != null) {
                    // Results can leave 0..255 (sepia, scale 1.5); argb clamps each channel.
                    q[i] = argb(a, Math.round(m[0] * r + m[1] * g + m[2] * b + m[4]),
                            Math.round(m[5] * r + m[6] * g + m[7] * b + m[9]),
                            Math.round(m[10] * r + m[11] * g + m[12] * b + m[14]));
                } else if (effect == 6) {
                    // dx and dy run from -1 to about 1 across the image, so the factor is 1 at the
                    // centre and 0.3 at a corner. For example, red 200 in a corner drops to 60.
                    float dx = (x - cx) / cx, dy = (y - cy) / cy, f = 1 - .35f * (dx * dx + dy * dy);
                    q[i] = argb(a, (int) (r * f), (int) (g * f), (int) (b * f));
                } else if (effect == 11) {
                    // Pixels with luminance 128 or more become white and the rest black.
                    int v = lum(p[i]) >= 128 ? 255 : 0;
                    q[i] = argb(a, v, v, v);
                } else {
                    q[i] = argb(a, lut[0][r], lut[1][g], lut[2][b]);
                }
            }
        }
        return q;
    }

    // 3x3 kernel over the colour channels; emboss turns the sum into grey around middle grey.
    static int[] convolve(int[] p, int w, int h, int[] k, boolean emboss) {
        int[] q = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0, sg = 0, sb = 0;
                for (int j = 0; j < 9; j++) {
                    // Rows come from j/3 and columns from j%3, each offset by -1..1. Clamping
                    // repeats the border pixels outside the image.
                    int c = p[clamp(y + j / 3 - 1, h - 1) * w + clamp(x + j % 3 - 1, w - 1)];
                    sr += k[j] * ((c >> 16) & 255);
                    sg += k[j] * ((c >> 8) & 255);
                    sb += k[j] * (c & 255);
                }
                if (emboss) {
                    // Luminance of the kernel sum, offset to 128, so raised and sunken edges
                    // become lighter and darker greys.
                    sr = sg = sb = 128 + (77 * sr + 150 * sg + 29 * sb) / 256;
                }
                // Alpha comes from the source pixel; argb clamps the colour sums, which can run
                // negative or above 255.
                q[y * w + x] = argb(p[y * w + x] >>> 24, sr, sg, sb);
            }
        }
        return q;
    }

    // Box blur of the given radius, rows then columns.
    static int[] blur(int[] p, int w, int h, int r) {
        // Separable blur: t holds the horizontal pass and q the vertical pass run on t.
        int[] t = new int[p.length], q = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // A row starts at y*w with neighbours 1 apart.
                t[y * w + x] = average(p, y * w, 1, x, w, r);
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // A column starts at x with neighbours w apart.
                q[y * w + x] = average(t, x, w, y, h, r);
            }
        }
        return q;
    }

    // Mean of the pixels within r of pixel i on a line of n pixels (start, step apart); edges repeat.
    static int average(int[] p, int start, int step, int i, int n, int r) {
        // The divisor is always the full window, since clamped positions at the edges repeat the
        // border pixel rather than shrinking the window.
        int sa = 0, sr = 0, sg = 0, sb = 0, count = 2 * r + 1;
        for (int k = i - r; k <= i + r; k++) {
            int c = p[start + clamp(k, n - 1) * step];
            sa += c >>> 24;
            sr += (c >> 16) & 255;
            sg += (c >> 8) & 255;
            sb += c & 255;
        }
        // Integer division rounds down, so a mean of 127.9 gives 127.
        return argb(sa / count, sr / count, sg / count, sb / count);
    }

    // Pencil sketch: the grey image colour-dodged with its blurred negative.
    static int[] sketch(int[] p, int w, int h, int r) {
        int[] q = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            // Builds the opaque grey negative that is blurred next.
            int v = 255 - lum(p[i]);
            q[i] = argb(255, v, v, v);
        }
        int[] blurred = blur(q, w, h, r);
        for (int i = 0; i < p.length; i++) {
            // Colour dodge: grey divided by one minus the blurred negative. For example, grey 200
            // over a blurred negative of 55 gives 200*255/200 = 255, white, while edges where the
            // blur differs turn darker. The max with 1 prevents a division by zero.
            int v = lum(p[i]) * 255 / Math.max(1, 255 - (blurred[i] & 255));
            q[i] = argb(p[i] >>> 24, v, v, v);
        }
        return q;
    }

    static int lum(int c) {
        // Weights 77, 150 and 29 sum to 256, so white gives (256*255)>>8 = 255.
        return (77 * ((c >> 16) & 255) + 150 * ((c >> 8) & 255) + 29 * (c & 255)) >> 8;
    }

    static int clamp(int v, int max) {
        // Limits to 0..max; used both for channel values and for indices at image borders.
        return v < 0 ? 0 : (v > max ? max : v);
    }

    static int argb(int a, int r, int g, int b) {
        // Only the colour channels are clamped; alpha must already be within 0..255.
        return (a << 24) | (clamp(r, 255) << 16) | (clamp(g, 255) << 8) | clamp(b, 255);
    }
}
