// Stand-in for an ads SDK internal type used by AdRenderLoader, AdViewController, BridgeCallFunction.
package unnamed;
import java.util.concurrent.Executor;
public interface AdFuture<T> { boolean isDone(); void addListener(Runnable r, Executor e); }
