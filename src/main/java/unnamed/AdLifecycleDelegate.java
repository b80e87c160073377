/*
 * Wraps another lifecycle listener: start and stop are forwarded to it first, and then the overlay
 * controller starts or fades out. Pause and resume do nothing.
 */
package unnamed;

public final class AdLifecycleDelegate implements AdLifecycleListener {

  public AdOverlayController controller;
  public AdLifecycleListener delegate;

  public AdLifecycleDelegate(AdOverlayController controller, AdLifecycleListener delegate) {
    this.controller = controller;
    this.delegate = delegate;
  }

  @Override
  public void onStart() {
    delegate.onStart();
    controller.onOverlayStarted();
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onStop() {
    delegate.onStop();
    controller.beginFadeOut();
  }
}
