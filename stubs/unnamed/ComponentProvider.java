// Stand-in for a Play services internal type used by ComponentHolder.
package unnamed;
public interface ComponentProvider { Component getComponent(); }
