// Stand-in for an ads SDK internal type used by InterstitialCloseView, AdViewController.
package unnamed;
public class CloseButtonConfig { public int size, left, right, bottom; }
