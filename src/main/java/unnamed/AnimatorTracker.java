/*
 * Keeps a list of value animators, each paired with the int array it was registered with, and
 * clears runningAnimator when the animator stored there ends. Every tracked animator shares one
 * end listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorTracker {
    public final ArrayList<TrackedAnimator> trackedAnimators = new ArrayList<>();
    public TrackedAnimator lastTracked = null;
    public ValueAnimator runningAnimator = null;
    public final Animator.AnimatorListener animationEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The identity check means an older animator ending after another has replaced it as
            // runningAnimator leaves the newer reference untouched.
            if (runningAnimator == animation) {
                runningAnimator = null;
            }
        }
    };

    public void track(int[] values, ValueAnimator valueAnimator) {
        final TrackedAnimator trackedAnimator = new TrackedAnimator(values, valueAnimator);
        // The shared listener is attached before the entry is stored, so ending any tracked
        // animator clears runningAnimator only when that animator is the one held there.
        valueAnimator.addListener(animationEndListener);
        trackedAnimators.add(trackedAnimator);
    }

    public static class TrackedAnimator {
        public final ValueAnimator animator;
        public final int[] values;

        public TrackedAnimator(int[] values, ValueAnimator valueAnimator) {
            this.values = values;
            animator = valueAnimator;
        }
    }
}
