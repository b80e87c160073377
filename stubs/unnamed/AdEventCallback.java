// Stand-in for an ads SDK internal type used by AdViewController, InterstitialCloseView.
package unnamed;
public interface AdEventCallback { void handleClose(); default void onCloseClicked() { handleClose(); } }
