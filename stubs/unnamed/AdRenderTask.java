// Stand-in for an ads SDK internal type used by AdRenderLoader.
package unnamed;
public class AdRenderTask {
  public AdRenderTask(AdRenderLoader<?> l, AdFutureResult<?> r, AdRequestParams p, AdResponse s, AdRenderCallbackHolder h) {}
}
