// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview): an ImageView with a movable, resizable crop frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /** Frame ratio width/height; 0 is free, FIT_IMAGE takes the image's own. */
    public enum CropMode {
        /**
         * This stub has only these seven modes; SimpleCropView's CropMode also has CUSTOM and
         * circle modes.
         */
        FIT_IMAGE(0), FREE(0), SQUARE(1), RATIO_3_4(3f / 4), RATIO_4_3(4f / 3), RATIO_9_16(9f / 16), RATIO_16_9(16f / 9);

        final float ratio;

        CropMode(float ratio) {
            this.ratio = ratio;
        }
    }

    /** A turn clockwise, in degrees. */
    public enum RotateDegrees {
        /**
         * Only a quarter turn clockwise exists here; SimpleCropView's RotateDegrees also has 180
         * and 270 degree turns and counter-clockwise ones.
         */
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private CropMode mode = CropMode.FREE;
    private Bitmap bitmap;
    /** The crop frame in the bitmap's pixels. */
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float scale, left, top, lastX, lastY;
    /** What the finger drags: corner 0-3 (left/right, top/bottom), 4 the whole frame, -1 nothing. */
    private int drag = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        resetFrame();
    }

    /** Turns the image clockwise by the given degrees; the frame starts afresh. */
    public void rotateImage(RotateDegrees rotation) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private float ratio() {
        return mode == CropMode.FIT_IMAGE ? (float) bitmap.getWidth() / bitmap.getHeight() : mode.ratio;
    }

    /** The largest centred frame of the mode's ratio (the whole image when free). */
    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight(), r = ratio();
            float fw = r == 0 || w / h < r ? w : h * r, fh = r == 0 || w / h >= r ? h : w / r;
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        invalidate();
    }

    /** The bitmap fitted and centred in the view: scale and its top-left corner. */
    private void fit() {
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        left = (getWidth() - bitmap.getWidth() * scale) / 2;
        top = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        fit();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setStrokeWidth(2 / scale);
        canvas.drawRect(frame, paint);
        canvas.clipRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawColor(0x88000000);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) return false;
        fit();
        float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
        float w = bitmap.getWidth(), h = bitmap.getHeight(), grip = 24 * getResources().getDisplayMetrics().density / scale;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            drag = frame.contains(x, y) ? 4 : -1;
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(x - (i % 2 == 0 ? frame.left : frame.right), y - (i < 2 ? frame.top : frame.bottom)) < grip) drag = i;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && drag == 4) {
            frame.offset(clamp(x - lastX, -frame.left, w - frame.right), clamp(y - lastY, -frame.top, h - frame.bottom));
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && drag >= 0) {
            // The opposite corner stays; the dragged one follows the finger, kept to the ratio.
            boolean l = drag % 2 == 0, t = drag < 2;
            float ax = l ? frame.right : frame.left, ay = t ? frame.bottom : frame.top, r = ratio();
            float fw = (clamp(x, 0, w) - ax) * (l ? -1 : 1), fh = (clamp(y, 0, h) - ay) * (t ? -1 : 1);
            if (r > 0 && fw > fh * r) fw = fh * r;
            else if (r > 0) fh = fw / r;
            if (fw >= grip && fh >= grip) frame.set(l ? ax - fw : ax, t ? ay - fh : ay, l ? ax : ax + fw, t ? ay : ay + fh);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
