// Stand-in for an ads SDK internal type used by NoOpErrorReporter.
package unnamed;
public interface ErrorListener { void reportSampled(Throwable t, String location, float rate); void report(Throwable t, String location); }
