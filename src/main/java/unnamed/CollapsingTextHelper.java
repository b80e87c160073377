/*
 * Animates one line of text between an expanded and a collapsed placement inside a host view.
 * Callers set the two bounds, sizes, typefaces, gravities and colors. recalculate lays the text
 * out at each size to derive the expanded and collapsed top-left positions, then restores the
 * previous size. setExpansionFraction clamps a fraction, and updateCurrentValues uses it to
 * interpolate position, size, fades, color, letter spacing and shadow, rebuilding the StaticLayout
 * through calculateLayout when the size or typeface changes. expandedPaint carries every drawing
 * attribute, while tmpPaint is used for measuring so measurements leave the drawing paint
 * untouched.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import java.util.Objects;

public final class CollapsingTextHelper {

    /**
     * Host view; its size gates recalculate, its layout direction is the fallback text direction,
     * and it receives every invalidation request.
     */
    public final View view;

    /**
     * True only when both bounds rectangles have positive width and height, as computed by
     * updateBoundsValid.
     */
    public boolean boundsValid;

    // Text
    public CharSequence text;
    /**
     * Text as held by the last built layout; while null, the next calculateLayout always builds a
     * layout.
     */
    public CharSequence layoutText;
    /**
     * Single-line, end-ellipsized layout from the last rebuild.
     */
    public StaticLayout textLayout;

    /**
     * Left edge of the first line of the expanded-size layout, set by recalculate.
     */
    public float lineLeftOffset;
    /**
     * Text end-ellipsized to the collapsed layout width; its measured width drives collapsed
     * horizontal gravity.
     */
    public CharSequence ellipsizedText;

    // Bounds of collapsed and expanded
    public final Rect collapsedBounds;
    /**
     * Rectangles the caller sets for each state; their widths bound the layout width.
     */
    public final Rect expandedBounds;

    // Text positions
    public final RectF currentBounds;
    /**
     * Top-left text positions derived by recalculate for each state; the current ones are
     * interpolated between them.
     */
    public float collapsedLeft;
    public float collapsedTop;
    public float expandedLeft;
    public float expandedTop;
    public float currentLeft;
    public float currentTop;

    // Text sizes
    public float scale;
    /**
     * Size of the last built layout; it changes only when calculateLayout runs with a positive
     * available width.
     */
    public float currentTextSize;
    /**
     * Both sizes default to 15 in the constructor.
     */
    public float collapsedTextSize;
    public float expandedTextSize;

    // Typeface
    public Typeface collapsedTypeface;
    public Typeface expandedTypeface;
    /**
     * Typeface applied at the last rebuild; compared by reference to detect a typeface switch.
     */
    public Typeface currentTypeface;

    // Text colors
    public ColorStateList collapsedTextColor;
    /**
     * Compared by reference in updateCurrentValues; the same list object skips blending.
     */
    public ColorStateList expandedTextColor;

    public float textOffsetFactor;

    /**
     * When true, the next calculateLayout with a positive width rebuilds the layout and clears the
     * flag.
     */
    public boolean needsRelayout = false;

    // Hyphenation frequency
    public int hyphenationFrequency;

    // Paints
    public final TextPaint tmpPaint;
    /**
     * expandedPaint draws and holds all animated attributes; tmpPaint is a scratch copy for
     * measuring.
     */
    public final TextPaint expandedPaint;

    /**
     * Letter spacing reached at the collapsed end; on API 21 and above it eases up from 0.
     */
    public float letterSpacing;
    public int expandedGravity = Gravity.CENTER_VERTICAL;
    /**
     * Gravity flags; START and END are resolved against the detected text direction in
     * recalculate.
     */
    public int collapsedGravity = Gravity.CENTER_VERTICAL;

    // Pending font load
    public PendingFontRequest fontCallbackHolder;

    // Layout direction
    public boolean isRtl;

    // State variables
    public float expansionFraction;
    /**
     * Fade factors derived from the expansion fraction through the fast-out-slow-in curve.
     */
    public float expandedFade;
    public float collapsedFade;
    /**
     * When non-null, color lists are resolved against these states; otherwise their default color
     * is used.
     */
    public int[] stateDrawableState;

    // Shadow properties
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;
    /**
     * Target shadow color; the shadow radius and offsets grow linearly from 0, and the color
     * blends from 0 toward this one by the fraction.
     */
    public ColorStateList shadowColor;

    // Cached text bitmap
    public Bitmap textureBitmap;

    // Time interpolator
    public TimeInterpolator positionInterpolator;
    /**
     * Separate easing for text size and for position; either may be null, which leaves the
     * fraction unchanged.
     */
    public TimeInterpolator textSizeInterpolator;

    // Constructor
    public CollapsingTextHelper(View view) {
        this.collapsedGravity = Gravity.CENTER_VERTICAL; // Center vertical
        this.expandedGravity = Gravity.CENTER_VERTICAL; // Center vertical
        // With equal sizes, calculateLayout treats a request for either size as the expanded
        // branch.
        this.collapsedTextSize = 15;
        this.expandedTextSize = 15;
        this.hyphenationFrequency = StaticLayoutBuilder.DEFAULT_HYPHENATION_FREQUENCY;
        this.view = view;
        // Initialize text paint
        expandedPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        // Copied from expandedPaint, so the scratch paint starts with the same anti-alias and
        // subpixel flags.
        tmpPaint = new TextPaint(expandedPaint);
        collapsedBounds = new Rect();
        expandedBounds = new Rect();
        currentBounds = new RectF();
        textOffsetFactor = 0.5f;
    }

    /**
     * Blends two colors based on a given ratio, between 0 and 1.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Each ARGB channel is mixed separately and truncated; e.g. alpha 255 and 0 at ratio 0.25
        // gives 191.25, stored as 191.
        final float inverseRatio = 1f - ratio;
        float a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio);
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Linear interpolation between a and b with parameter t.
     */
    public static float interpolate(float a, float b, float t, TimeInterpolator interpolator) {
        // A null interpolator leaves t as given, so the blend follows t directly.
        if (interpolator != null) {
            t = interpolator.getInterpolation(t);
        }
        return AnimationMath.lerp(a, b, t);
    }

    public static boolean areEqual(Rect r, int left, int top, int right, int bottom) {
        // True only if all four edges match exactly.
        return (r.left == left && r.top == top && r.right == right && r.bottom == bottom);
    }

    public float measureTextWidth() {
        if (text == null) {
            return 0;
        }
        // Works on tmpPaint so expandedPaint's animated size and spacing are left alone; the
        // result is the full, unellipsized text width at the expanded size and typeface.
        TextPaint textPaint = tmpPaint;
        textPaint.setTextSize(expandedTextSize);
        textPaint.setTypeface(expandedTypeface);
        // setLetterSpacing exists only from API 21; on older versions the paint's spacing is left
        // as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(letterSpacing); // Letter spacing
        }
        CharSequence text = this.text;
        return textPaint.measureText(text, 0, text.length());
    }

    public final boolean isTextRtl(CharSequence text) {
        // The view's layout direction decides the result only when the text has no strong
        // directional character.
        final boolean defaultIsRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Always use first-strong detection when auto-detecting text direction
        final TextDirectionHeuristicCompat directionHeuristic = defaultIsRtl ? TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL : TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        return directionHeuristic.isRtl(text, 0, text.length());
    }

    public final void updateCurrentValues(float fraction) {
        // Left, right and bottom come from the bounds rectangles, while top comes from the derived
        // text tops.
        currentBounds.left = interpolate(expandedBounds.left, collapsedBounds.left, fraction, positionInterpolator);
        currentBounds.top = interpolate(expandedTop, collapsedTop, fraction, positionInterpolator);
        currentBounds.right = interpolate(expandedBounds.right, collapsedBounds.right, fraction, positionInterpolator);
        currentBounds.bottom = interpolate(expandedBounds.bottom, collapsedBounds.bottom, fraction, positionInterpolator);

        currentLeft = interpolate(expandedLeft, collapsedLeft, fraction, positionInterpolator);
        currentTop = interpolate(expandedTop, collapsedTop, fraction, positionInterpolator);

        // Size uses its own interpolator and may rebuild the layout through calculateLayout.
        setCurrentTextSize(interpolate(expandedTextSize, collapsedTextSize, fraction, textSizeInterpolator));

        final TimeInterpolator alphaInterpolator = AnimationMath.FAST_OUT_SLOW_IN;

        // expandedFade applies the curve to 1 - fraction and subtracts the result from 1, while
        // collapsedFade applies the curve to the fraction directly.
        expandedFade = 1 - interpolate(0f, 1f, 1f - fraction, alphaInterpolator);
        view.postInvalidateOnAnimation();

        collapsedFade = interpolate(1f, 0f, fraction, alphaInterpolator);
        view.postInvalidateOnAnimation();

        // The test compares references, so two distinct lists with equal content still go through
        // blending and yield the same color.
        if (collapsedTextColor != expandedTextColor) {
            // If the collapsed and expanded text colors are different, blend them based on the
            // fraction
            expandedPaint.setColor(blendColors(getColorForState(expandedTextColor), getCollapsedTextColor(), fraction));
        } else {
            expandedPaint.setColor(getCollapsedTextColor());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A nonzero spacing eases from 0 toward letterSpacing by the fraction; zero is set
            // directly.
            if (letterSpacing != 0) {
                expandedPaint.setLetterSpacing(interpolate(0f, letterSpacing, fraction, alphaInterpolator));
            } else {
                expandedPaint.setLetterSpacing(letterSpacing);
            }
        }

        // A null interpolator makes the shadow scale linearly; the color starts from 0 because
        // getColorForState returns 0 for null.
        expandedPaint.setShadowLayer(
                interpolate(0f, shadowRadius, fraction, null),
                interpolate(0f, shadowDx, fraction, null),
                interpolate(0f, shadowDy, fraction, null),
                blendColors(getColorForState(null), getColorForState(shadowColor), fraction));

        view.postInvalidateOnAnimation();
    }

    /**
     * A textSize within 0.001 of expandedTextSize selects the expanded size and typeface. Any
     * other value selects the collapsed ones and records in scale how far textSize is from the
     * collapsed size. The StaticLayout is rebuilt only when the size, typeface or relayout flag
     * changed, or when no layout exists yet.
     */
    public final void calculateLayout(float textSize, boolean updateBounds) {
        // With no text nothing is laid out, and every layout field keeps its old value.
        if (text == null) {
            return;
        }

        float collapsedWidth = collapsedBounds.width();
        float expandedWidth = expandedBounds.width();
        // The expanded branch keeps this collapsed width as its layout width.
        float availableWidth = collapsedWidth;
        float newTextSize;
        boolean updateDraw = false;

        if (Math.abs(textSize - expandedTextSize) < 0.001f) {
            newTextSize = expandedTextSize;
            scale = 1f;
            if (currentTypeface != expandedTypeface) {
                currentTypeface = expandedTypeface;
                updateDraw = true;
            }
        } else {
            newTextSize = collapsedTextSize;
            if (currentTypeface != collapsedTypeface) {
                currentTypeface = collapsedTypeface;
                updateDraw = true;
            }
            if (Math.abs(textSize - collapsedTextSize) < 0.001f) {
                scale = 1f;
            } else {
                // Example: textSize 20 with collapsedTextSize 15 gives a scale of 1.333, while the
                // layout is still built at 15.
                scale = textSize / collapsedTextSize;
            }

            final float textSizeRatio = expandedTextSize / collapsedTextSize;

            // Example: collapsed width 200, expanded width 300 and sizes 30 and 15 give a ratio of
            // 2. Since 300 × 2 exceeds 200 and updateBounds is false, the width is min(200 / 2,
            // 300) = 100. If the scaled expanded width fits, or updateBounds is true, the expanded
            // width is used.
            availableWidth = updateBounds || !(expandedWidth * textSizeRatio > collapsedWidth) ? expandedWidth : Math.min(collapsedWidth / textSizeRatio, expandedWidth);
        }

        StaticLayout textLayout;

        // A zero or negative width leaves currentTextSize and needsRelayout unchanged, though a
        // typeface switch or a missing layout still leads to a rebuild below.
        if (availableWidth > 0) {
            updateDraw = currentTextSize != newTextSize || needsRelayout || updateDraw;
            currentTextSize = newTextSize;
            needsRelayout = false;
        }

        if (layoutText == null || updateDraw) {
            expandedPaint.setTextSize(currentTextSize);
            expandedPaint.setTypeface(currentTypeface);

            // Linear text is turned on whenever the drawn size is scaled away from the layout
            // size.
            expandedPaint.setLinearText(scale != 1f);

            // Direction is detected again only on a rebuild; recalculate resolves gravity from
            // this value.
            isRtl = isTextRtl(text);

            try {
                // The width is truncated to int; the builder makes one line, end-ellipsized, with
                // normal alignment and no extra padding or line spacing.
                StaticLayoutBuilder builder = new StaticLayoutBuilder(text, expandedPaint, (int) availableWidth);
                builder.ellipsize = TextUtils.TruncateAt.END;
                builder.isRtl = isRtl;
                builder.alignment = Layout.Alignment.ALIGN_NORMAL;
                builder.includePad = false;
                builder.maxLines = 1;
                builder.lineSpacingAdd = 0f;
                builder.lineSpacingMultiplier = 1f;
                builder.hyphenationFrequency = hyphenationFrequency;
                textLayout = builder.build();
            } catch (StaticLayoutBuilder.StaticLayoutException e) {
                Log.e("CollapsingTextHelper", e.getCause().getMessage(), e);
                textLayout = null;
            }
            this.textLayout = Objects.requireNonNull(textLayout);
            layoutText = textLayout.getText();
        }
    }

    /**
     * Measures with tmpPaint at the expanded size and typeface; ascent is negative, so negating it
     * gives a positive height above the baseline.
     */
    public float getExpandedAscent() {
        TextPaint textPaint = tmpPaint;
        textPaint.setTextSize(expandedTextSize);
        textPaint.setTypeface(expandedTypeface);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(letterSpacing);
        }
        return -textPaint.ascent();
    }

    // Collapsed Text Color
    public int getCollapsedTextColor() {
        return getColorForState(collapsedTextColor);
    }

    /**
     * A null list gives 0; with a state set, a state the list doesn't match also falls back to 0.
     */
    public final int getColorForState(ColorStateList textColor) {
        if (textColor == null) {
            return 0;
        }
        if (stateDrawableState != null) {
            return textColor.getColorForState(stateDrawableState, 0);
        }
        return textColor.getDefaultColor();
    }

    public void updateBoundsValid() {
        boundsValid = collapsedBounds.width() > 0 && collapsedBounds.height() > 0 && expandedBounds.width() > 0 && expandedBounds.height() > 0;
    }

    // Recalculate for bounds change
    public void recalculate() {
        // Nothing is positioned until the host has a positive width and height.
        if (view.getHeight() <= 0 || view.getWidth() <= 0) {
            return;
        }
        // Remember old text size
        float oldCurrentTextSize = currentTextSize;

        // Lay out the text at the collapsed text size
        calculateLayout(collapsedTextSize, false);

        // Ellipsize the laid-out text to the layout width
        if (layoutText != null && textLayout != null) {
            // Shortens the text to the collapsed layout width with an end ellipsis, measured with
            // the collapsed-size paint.
            ellipsizedText = TextUtils.ellipsize(layoutText, expandedPaint, (float) textLayout.getWidth(), TextUtils.TruncateAt.END);
        }

        // Without ellipsized text the collapsed width counts as 0, so horizontal gravity places
        // the text at the chosen edge or at the centre.
        final float textWidth = ellipsizedText != null ? expandedPaint.measureText(ellipsizedText, 0, ellipsizedText.length()) : 0;

        // Update collapsed bounds
        final int absoluteGravity = Gravity.getAbsoluteGravity(collapsedGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                // Ascent is negative; e.g. bottom 100 and ascent -12 give a top of 88.
                collapsedTop = collapsedBounds.bottom + expandedPaint.ascent();
                break;
            case Gravity.TOP:
                collapsedTop = collapsedBounds.top;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                // Example: ascent -12 and descent 4 give a half height of 8, so a centre of 50
                // yields a top of 42.
                float halfTextHeight = (expandedPaint.descent() - expandedPaint.ascent()) / 2f;
                collapsedTop = collapsedBounds.centerY() - halfTextHeight;
                break;
        }

        // After getAbsoluteGravity, START and END have become LEFT or RIGHT, so the absolute cases
        // match.
        switch (absoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT:
                collapsedLeft = collapsedBounds.right - textWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                collapsedLeft = collapsedBounds.centerX() - (textWidth / 2f);
                break;
            case Gravity.LEFT:
            default:
                collapsedLeft = collapsedBounds.left;
                break;
        }

        // Update expanded bounds, with the text laid out at the expanded text size
        calculateLayout(expandedTextSize, false);
        // Height and width now come from the layout and paint prepared at the expanded size.
        float textHeight = textLayout != null ? textLayout.getHeight() : 0;
        // Unlike the collapsed side, the expanded width measures the layout text without a
        // separate ellipsize step.
        float expandedTextWidth = layoutText != null ? expandedPaint.measureText(layoutText, 0, layoutText.length()) : 0;

        lineLeftOffset = textLayout != null ? textLayout.getLineLeft(0) : 0f;

        final int expandedAbsoluteGravity = Gravity.getAbsoluteGravity(expandedGravity, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        switch (expandedAbsoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                // Example: bottom 200, layout height 20 and descent 5 give a top of 185.
                expandedTop = expandedBounds.bottom - textHeight + expandedPaint.descent();
                break;
            case Gravity.TOP:
                expandedTop = expandedBounds.top;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                // Centres the whole layout height, not the ascent-to-descent span used for the
                // collapsed top.
                expandedTop = expandedBounds.centerY() - textHeight / 2;
                break;
        }

        switch (expandedAbsoluteGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT:
                expandedLeft = expandedBounds.right - expandedTextWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                expandedLeft = expandedBounds.centerX() - expandedTextWidth / 2f;
                break;
            case Gravity.LEFT:
            default:
                expandedLeft = expandedBounds.left;
                break;
        }

        // Destroy Bitmap
        if (textureBitmap != null) {
            // The cached bitmap is recycled because positions and sizes may have changed.
            textureBitmap.recycle();
            textureBitmap = null;
        }

        // Reset to the old text size
        setCurrentTextSize(oldCurrentTextSize);
        // Apply the current expansion fraction
        updateCurrentValues(expansionFraction);
    }

    /**
     * Compared by reference; only a different list object triggers a full recalculate.
     */
    public void setCollapsedTextColor(ColorStateList textColor) {
        if (collapsedTextColor != textColor) {
            collapsedTextColor = textColor;
            recalculate();
        }
    }

    /**
     * A gravity change repositions both states through recalculate.
     */
    public void setCollapsedTextGravity(int gravity) {
        if (collapsedGravity != gravity) {
            collapsedGravity = gravity;
            recalculate();
        }
    }

    public void setExpansionFraction(float fraction) {
        // Example: -0.2 becomes 0 and 1.5 becomes 1; an unchanged fraction skips all work.
        if (fraction < 0) {
            fraction = 0f;
        } else if (fraction > 1) {
            fraction = 1f;
        }
        if (fraction != expansionFraction) {
            expansionFraction = fraction;
            updateCurrentValues(expansionFraction);
        }
    }

    /**
     * Rebuilds the layout if calculateLayout finds a change for this size, then requests a redraw.
     */
    public final void setCurrentTextSize(float textSize) {
        calculateLayout(textSize, false);
        view.postInvalidateOnAnimation();
    }

    public void setTypefaces(Typeface typeface) {
        // Marks any pending font request cancelled before the typefaces are replaced.
        if (fontCallbackHolder != null) {
            fontCallbackHolder.cancelled = true;
        }
        boolean changed = false;
        if (expandedTypeface != typeface) {
            expandedTypeface = typeface;
            changed = true;
        }
        if (collapsedTypeface != typeface) {
            collapsedTypeface = typeface;
            changed = true;
        }
        // One recalculate covers a change to either typeface or to both.
        if (changed) {
            recalculate();
        }
    }
}
