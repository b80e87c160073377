// Stand-in for an ads SDK internal type used by ClickTracker.
package unnamed;
public interface ImpressionTracker { void stop(); }
