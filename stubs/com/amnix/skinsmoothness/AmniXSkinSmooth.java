// Stands in for the AmniX skin-smoothing SDK (com.amnix.skinsmoothness), which no registry serves.
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {

    public static AmniXSkinSmooth instance;
    private Bitmap bitmap;

    public void storeBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Box blur whose radius grows with level (0: none), then brightness added to R, G and B. */
    public void startFullBeauty(float level, float brightness) {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), r = level > 0 ? 1 + (int) (level / 100) : 0;
        int[] p = new int[w * h];
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        p = blur(blur(p, w, h, r, true), w, h, r, false);
        int add = Math.round(brightness);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            p[i] = (c & 0xFF000000) | clamp((c >> 16 & 255) + add) << 16 | clamp((c >> 8 & 255) + add) << 8 | clamp((c & 255) + add);
        }
        bitmap = Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    public Bitmap getBitmapAndFree() {
        Bitmap result = bitmap;
        bitmap = null;
        return result;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    // One pass of a box average along rows (across) or columns, edges clamped.
    private static int[] blur(int[] s, int w, int h, int r, boolean across) {
        if (r == 0) return s;
        int[] d = new int[s.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 2 * r + 1;
                for (int k = -r; k <= r; k++) {
                    int c = across ? s[y * w + Math.max(0, Math.min(w - 1, x + k))] : s[Math.max(0, Math.min(h - 1, y + k)) * w + x];
                    a += c >>> 24; red += c >> 16 & 255; g += c >> 8 & 255; b += c & 255;
                }
                d[y * w + x] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        return d;
    }
}
