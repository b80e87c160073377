// Stand-in for an ads SDK internal type used by BridgeCallFunction (decompiled outside code).
package unnamed;
public class CallbackRegistry { public void register(String id, ResultCallback callback) {} }
