/*
 * Size rule that scales a rectangle's height by a fixed fraction, with value equality on that
 * fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class RectHeightFraction implements RectSizeRule {
    public final float heightFraction;

    public RectHeightFraction(float fraction) {
        heightFraction = fraction;
    }

    @Override
    public float calculate(RectF rectF) {
        // For a fraction of 0.25 and a rectangle 400 tall, the result is 100.
        return heightFraction * rectF.height();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RectHeightFraction)) return false;
        RectHeightFraction other = (RectHeightFraction) obj;
        return heightFraction == other.heightFraction;
    }

    @Override
    public int hashCode() {
        // Boxes the fraction into a one-element array, so the hash follows Float.hashCode of the
        // value.
        return Arrays.hashCode(new Object[]{
                heightFraction
        });
    }
}
