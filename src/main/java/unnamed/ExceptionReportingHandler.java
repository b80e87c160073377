/*
 * As an uncaught-exception handler, first passes the throwable to the crash reporter, then
 * forwards it to the previous handler if there is one. If reporting itself throws, it logs a
 * message and still forwards from the finally block, then returns. The previous handler therefore
 * runs exactly once on either path.
 */
package unnamed;

public final class ExceptionReportingHandler implements Thread.UncaughtExceptionHandler {
    public final CrashReporter crashReporter;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionReportingHandler(CrashReporter crashReporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.crashReporter = crashReporter;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        try {
            this.crashReporter.report(e);
        } catch (Throwable ex) {
            try {
                ProtoUtil.logMessage("AdMob exception reporter failed reporting the exception.");
            } finally {
                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(t, e);
                }
            }
            return;
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(t, e);
        }
    }
}
