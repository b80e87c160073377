// Stand-in for an ads SDK internal type used by ChannelConnectTask.
package unnamed;
public class ViewCreationException extends Exception {}
