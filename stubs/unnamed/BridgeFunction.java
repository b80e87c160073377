// Stand-in for an ads SDK internal type used by BridgeCallFunction (decompiled outside code).
package unnamed;
public interface BridgeFunction { AdFuture<?> apply(Object messenger); }
