/*
 * Pauses and resumes the owner's PausableTimer by cancelling its scheduled future and saving the
 * time left, then rescheduling that remainder. Both steps lock on the timer and do nothing if it
 * is already in the target state.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class TimerPauseController implements PauseResumeListener {
    public final TimerOwner owner;

    public TimerPauseController(TimerOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onPause() {
        PausableTimer timer = owner.timer;
        synchronized (timer) {
            if (!timer.paused) {
                ScheduledFuture<?> future = timer.future;
                if (future != null && !future.isCancelled()) {
                    timer.future.cancel(true);
                    // A deadline of 10,000 with now at 7,500 leaves 2,500 ms to run on resume; -1
                    // marks that nothing was pending.
                    timer.remainingMillis = timer.deadline - timer.clock.now();
                } else {
                    timer.remainingMillis = -1;
                }
                timer.paused = true;
            }
        }
    }

    @Override
    public final void onResume() {
        PausableTimer timer = owner.timer;
        synchronized (timer) {
            if (timer.paused) {
                // A remainder of 0 or less, including -1, is not rescheduled, and only a cancelled
                // future is replaced, so a live one is not scheduled twice.
                if (timer.remainingMillis > 0) {
                    if (timer.future.isCancelled()) {
                        timer.reschedule(timer.remainingMillis);
                    }
                }
                timer.paused = false;
            }
        }
    }
}
