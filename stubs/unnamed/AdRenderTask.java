// Stand-in for an ads SDK internal type used by AdRenderLoader (decompiled outside code).
package unnamed;
public class AdRenderTask {
  public AdRenderTask(AdRenderLoader<?> l, AdFutureResult<?> r, AdRequestParams p, AdResponse s, AdRenderCallbackHolder h) {}
}
