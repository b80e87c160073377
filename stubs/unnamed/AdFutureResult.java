// Stand-in for an ads SDK internal type used by AdRenderLoader.
package unnamed;
public class AdFutureResult<T> {}
