// Stand-in for an ads SDK internal type used by DrawableAdapter, AdViewController.
package unnamed;
public class ObjectWrapper<T> implements IObjectWrapper {
  public final T value;
  public ObjectWrapper(T value) { this.value = value; }
  public static Object unwrap(IObjectWrapper w) { return w instanceof ObjectWrapper ? ((ObjectWrapper<?>) w).value : null; }
}
