// Stand-in for a Material-components internal type used by CollapsingTextHelper (decompiled outside code).
package unnamed;
public interface DirectionHeuristic {}
