// Stand-in for an ads SDK internal type used by AdViewController, InterstitialCloseView (decompiled outside code).
package unnamed;
public interface AdEventCallback { void handleClose(); default void onCloseClicked() { handleClose(); } }
