// Stand-in for an ads SDK internal type used by AdRenderLoader.
package unnamed;
public interface AdRenderer<T> { boolean canLoad(AdRequestParams p, AdResponse r); AdFuture<T> loadRenderedAd(AdRequestParams p, AdResponse r); }
