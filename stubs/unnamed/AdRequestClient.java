// Stand-in for an ads SDK internal type used by AdRenderLoader.
package unnamed;
public interface AdRequestClient { AdRequestBuilder createBuilder(AdTaskType t); AdRequestBuilder sendRequest(AdTaskType t, AdTaskOptions o); }
