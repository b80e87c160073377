/*
 * Records the first click on an ad view and reacts to later pause and resume events. Only the
 * first onClick passes the compareAndSet: it records the click and starts visibility tracking for
 * that view. After that, each onPause stops viewability and impression tracking, and each onResume
 * tells every AdClickListener that the ad was clicked.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ClickTracker implements ViewEventListener {
    /**
     * Nothing in this class clears this flag, so once set it stays true and every later pause or
     * resume repeats its calls.
     */
    public AtomicBoolean clickRecorded = new AtomicBoolean(false);
    public final ClickHandler clickHandler;
    public final ViewabilityTracker viewabilityTracker;
    public final ImpressionTracker impressionTracker;
    public final VisibilityListener visibilityListener;
    public final AdMeasurer adMeasurer;

    public ClickTracker(AdMeasurer adMeasurer, ViewabilityTracker viewabilityTracker, ImpressionTracker impressionTracker, VisibilityListener visibilityListener, ClickHandler clickHandler) {
        this.adMeasurer = adMeasurer;
        this.viewabilityTracker = viewabilityTracker;
        this.impressionTracker = impressionTracker;
        this.visibilityListener = visibilityListener;
        this.clickHandler = clickHandler;
    }

    @Override
    public final synchronized void onClick(View view) {
        if (this.clickRecorded.compareAndSet(false, true)) {
            this.clickHandler.recordClick();
            this.visibilityListener.track(view);
        }

    }

    @Override
    public final void onPause() {
        if (this.clickRecorded.get()) {
            this.viewabilityTracker.stop();
            this.impressionTracker.stop();
        }

    }

    @Override
    public final void onResume() {
        if (this.clickRecorded.get()) {
            this.adMeasurer.notifyListeners(AdClickListener::onAdClicked);
        }

    }
}
