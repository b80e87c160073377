// Stand-in for an ads SDK internal type used by ClickTracker (decompiled outside code).
package unnamed;
public interface ClickHandler { void recordClick(); }
