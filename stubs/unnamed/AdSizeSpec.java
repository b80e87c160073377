// Stand-in for an ads SDK internal type used by AdViewController, ChannelConnectTask (decompiled outside code).
package unnamed;
public class AdSizeSpec { public static AdSizeSpec defaultSpec() { return new AdSizeSpec(); } }
