// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public interface NativeAdListener {}
