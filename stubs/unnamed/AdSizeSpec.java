// Stand-in for an ads SDK internal type used by AdViewController, ChannelConnectTask.
package unnamed;
public class AdSizeSpec { public static AdSizeSpec defaultSpec() { return new AdSizeSpec(); } }
