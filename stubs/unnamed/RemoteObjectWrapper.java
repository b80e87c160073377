// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class RemoteObjectWrapper<T> extends ObjectWrapper<T> implements RemoteObject { public RemoteObjectWrapper(T value) { super(value); } }
