// Stand-in for an ads SDK internal type used by ResultMessageFunction, ChannelConnectTask.
package unnamed;
public interface ViewClient {
  void configure(Object a, AdEventListener b, AdEventListener c, AdEventListener d, AdEventListener e, boolean f, Object g, ActionHandler h, Object i, Object j);
  void setLoadListener(LoadCompleteListener l);
}
