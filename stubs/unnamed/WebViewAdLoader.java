// Stand-in for an ads SDK internal type used by ChannelConnectTask.
package unnamed;
public class WebViewAdLoader {
  public ViewFactory viewFactory; public AdConfig config;
  public void attach(AdOverlayController view) {}
  public interface ViewFactory { AdOverlayController create(AdSizeSpec s, boolean b) throws ViewCreationException; }
}
