// Stand-in for a Material-components internal type used by CollapsingTextHelper.
package unnamed;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
public class StaticLayoutBuilder {
  public static final int DEFAULT_HYPHENATION_FREQUENCY = Layout.HYPHENATION_FREQUENCY_NORMAL;
  final CharSequence text; final TextPaint paint; final int width;
  public TextUtils.TruncateAt ellipsize; public boolean isRtl, includePad; public Layout.Alignment alignment;
  /**
   * Both start at zero here, whereas Material's builder starts maxLines at Integer.MAX_VALUE and
   * the multiplier at 1.
   */
  public int maxLines, hyphenationFrequency; public float lineSpacingAdd, lineSpacingMultiplier;
  public StaticLayoutBuilder(CharSequence text, TextPaint paint, int width) { this.text = text; this.paint = paint; this.width = width; }
  public StaticLayout build() throws StaticLayoutException {
    return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(0, width)).setAlignment(alignment)
        .setTextDirection(isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).setIncludePad(includePad)
        .setEllipsize(ellipsize).setMaxLines(maxLines).setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
        .setHyphenationFrequency(hyphenationFrequency).build();
  }
  public static class StaticLayoutException extends Exception {}
}
