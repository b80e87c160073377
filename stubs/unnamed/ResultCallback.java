// Stand-in for an ads SDK internal type used by BridgeCallFunction.
package unnamed;
public class ResultCallback { public ResultCallback(PendingResult<?> result) {} }
