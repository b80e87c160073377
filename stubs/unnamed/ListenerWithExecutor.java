// Stand-in for a Play services internal type used by WrappedProvider.
package unnamed;
import java.util.concurrent.Executor;
public class ListenerWithExecutor { public ListenerWithExecutor(EventTarget target, Executor executor) {} }
