// Stand-in for an ads SDK internal type used by ChannelConnectTask.
package unnamed;
public class ViewFuture<T> implements ResultFuture { public ViewFuture(T view) {} }
