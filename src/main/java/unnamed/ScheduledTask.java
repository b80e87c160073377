/*
 * Holds a task's payload, status and last-update time with its scheduler, which the constructor
 * requires to be non-null.
 */
package unnamed;

import java.util.Objects;

public final class ScheduledTask {
    public Object payload;
    public final TaskScheduler scheduler;
    public int status;
    public long lastUpdated;

    public ScheduledTask(TaskScheduler scheduler) {
        Objects.requireNonNull(scheduler);
        this.scheduler = scheduler;
    }
}
