/*
 * Tests CollapsingTextHelper on a laid-out 200×100 view: the interpolated text size at both ends
 * of the fraction, and where recalculate puts the text top in each state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollapsingTextHelperTest {
    // Text collapsed at 10 px into the top 20 px of a 200 x 100 view, expanded at 30 px below it.
    static CollapsingTextHelper helper() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 100);
        CollapsingTextHelper h = new CollapsingTextHelper(view);
        h.text = "Title";
        h.collapsedTextSize = 10;
        h.expandedTextSize = 30;
        h.collapsedBounds.set(0, 0, 200, 20);
        h.expandedBounds.set(0, 20, 200, 100);
        return h;
    }

    @Test
    public void fractionZeroDrawsTheExpandedSizeAndOneTheCollapsedSize() {
        CollapsingTextHelper h = helper();
        // Fraction 0 is the fully expanded state and 1 the fully collapsed one; no value in
        // between is checked.
        h.updateCurrentValues(0f);
        assertEquals(30f, h.currentTextSize, 0f);
        h.updateCurrentValues(1f);
        assertEquals(10f, h.currentTextSize, 0f);
    }

    @Test
    public void eachStateIsCentredWithTheMetricsOfItsOwnSize() {
        CollapsingTextHelper h = helper();
        h.recalculate();
        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(10);
        // The collapsed bounds run from 0 to 20, centre 10; the top is that centre less half the
        // float text height at size 10.
        assertEquals(10 - (p.descent() - p.ascent()) / 2, h.collapsedTop, 0.01f);
        p.setTextSize(30);
        Paint.FontMetricsInt m = p.getFontMetricsInt();
        // The expanded bounds run from 20 to 100, centre 60, and here the integer font metrics at
        // size 30 give the height.
        assertEquals(60 - (m.descent - m.ascent) / 2f, h.expandedTop, 0.01f);
    }
}
