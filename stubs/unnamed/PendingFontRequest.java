// Stand-in for a Material-components internal type used by CollapsingTextHelper.
package unnamed;
public class PendingFontRequest { public boolean cancelled; }
