// Stand-in for a Play services internal type used by WrappedProvider.
package unnamed;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
public class AsyncTasks { public static final Executor defaultExecutor = Executors.newCachedThreadPool(); }
