// Stand-in for a Material-components internal type used by CollapsingTextHelper.
package unnamed;
public interface DirectionHeuristic {}
