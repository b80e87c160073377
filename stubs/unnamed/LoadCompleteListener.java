// Stand-in for an ads SDK internal type used by ChannelConnectTask.
package unnamed;
public class LoadCompleteListener { public LoadCompleteListener(WebViewAdLoader o, AdOverlayController v, ViewFuture<?> f) {} }
