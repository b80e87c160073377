// Stand-in for an ads SDK internal type used by AdLifecycleDelegate, ChannelConnectTask, ResultMessageFunction.
package unnamed;
public interface AdOverlayController {
  void onOverlayStarted(); void beginFadeOut(); void registerHandler(String path, Object handler); ViewClient getClient();
  void setLayoutSpec(ViewLayoutSpec s); void loadContent(String address, String path, String extra);
}
