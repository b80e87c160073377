// Stand-in for an ads SDK internal type used by BridgeCallFunction.
package unnamed;
public interface BridgeFunction { AdFuture<?> apply(Object messenger); }
