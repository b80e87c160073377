// Stand-in for an ads SDK internal type used by DeniedClickListener.
package unnamed;
public interface ErrorReporter { void reportError(String message); }
