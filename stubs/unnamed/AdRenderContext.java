// Stand-in for an ads SDK internal type used by AdRenderLoader.
package unnamed;
public class AdRenderContext { public AdRenderContext(AdRenderCallbackHolder h, long timeoutMillis, String payload) {} }
