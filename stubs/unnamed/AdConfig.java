// Stand-in for an ads SDK internal type used by AdRenderLoader, AdViewController, ChannelConnectTask (decompiled outside code).
package unnamed;
public class AdConfig { public AdSizeSpec sizeOverride; }
