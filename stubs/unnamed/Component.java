// Stand-in for a Play services internal type used by ComponentHolder (decompiled outside code).
package unnamed;
public interface Component {}
