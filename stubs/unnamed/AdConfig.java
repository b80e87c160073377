// Stand-in for an ads SDK internal type used by AdRenderLoader, AdViewController, ChannelConnectTask.
package unnamed;
public class AdConfig { public AdSizeSpec sizeOverride; }
