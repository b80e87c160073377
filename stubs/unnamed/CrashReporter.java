// Stand-in for an ads SDK internal type used by ExceptionReportingHandler.
package unnamed;
public interface CrashReporter { void report(Throwable t); }
