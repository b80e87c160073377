// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import java.util.concurrent.Executor;
public class ListenerEntry<T> { public ListenerEntry(T listener, Executor executor) {} }
