// Stand-in for an ads SDK internal type used by BridgeCallFunction.
package unnamed;
import java.util.concurrent.Executor;
public class PendingResult<T> implements AdFuture<T> {
  public void fail(Throwable t) {} public boolean isDone() { return false; } public void addListener(Runnable r, Executor e) {}
}
