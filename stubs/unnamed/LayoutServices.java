// Stand-in for an ads SDK internal type used by InterstitialCloseView.
package unnamed;
public class LayoutServices { public static final LayoutServices instance = new LayoutServices(); public final Dimensions dimensions = new Dimensions(); }
