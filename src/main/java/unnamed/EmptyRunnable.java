/*
 * Runnable whose run does nothing, for callers that need a no-op task.
 */
package unnamed;

public final class EmptyRunnable implements Runnable {

    @Override
    public void run() {
    }

}
