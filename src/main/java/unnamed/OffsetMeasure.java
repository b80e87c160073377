/*
 * Wraps a RectMeasure and shifts its result by a fixed offset, clamped so the measure never goes
 * below zero. The constructor collapses chains of offset wrappers into one inner delegate with the
 * offsets summed. equals and hashCode compare that collapsed form.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/** {@link RectMeasure} implementation that adds an offset. */
public final class OffsetMeasure implements RectMeasure {
  public final RectMeasure delegate;
  public final float offset;

  public OffsetMeasure(float offset, RectMeasure delegate) {
    // Elide nested offsets.
    while (delegate instanceof OffsetMeasure) {
      OffsetMeasure offsetMeasure = (OffsetMeasure) delegate;
      delegate = offsetMeasure.delegate;
      offset += offsetMeasure.offset;
    }

    this.delegate = delegate;
    this.offset = offset;
  }

  @Override
  public float measure(RectF value) {
    // With a delegate result of 4 and an offset of -6, this returns max(0, -2) = 0.
    return Math.max(0, delegate.measure(value) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffsetMeasure)) {
      return false;
    }

    OffsetMeasure offsetMeasure = (OffsetMeasure) o;
    return delegate.equals(offsetMeasure.delegate) && offset == offsetMeasure.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {delegate, offset});
  }
}
