// Stand-in for an ads SDK internal type used by ChannelConnectTask (decompiled outside code).
package unnamed;
public class ViewCreationException extends Exception {}
