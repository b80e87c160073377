// Stand-in for an ads SDK internal type used by ChannelConnectTask.
package unnamed;
public class ViewLayoutSpec { public ViewLayoutSpec(int type, int width, int height) {} }
