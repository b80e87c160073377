// Stand-in for an ads SDK internal type used by BridgeCallFunction.
package unnamed;
public class CallbackRegistry { public void register(String id, ResultCallback callback) {} }
