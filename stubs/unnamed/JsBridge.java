// Stand-in for an ads SDK internal type used by BridgeCallFunction.
package unnamed;
public class JsBridge { public CallbackRegistry callbacks = new CallbackRegistry(); }
