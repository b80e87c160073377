/*
 * ErrorListener whose two report methods do nothing, discarding every throwable, location and
 * sample rate.
 */
package unnamed;

public final class NoOpErrorReporter implements ErrorListener {
    @Override
    public final void reportSampled(Throwable throwable, String location, float sampleRate) {
    }

    @Override
    public final void report(Throwable throwable, String location) {
    }
}
