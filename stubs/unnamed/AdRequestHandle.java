// Stand-in for an ads SDK internal type used by AdRenderLoader.
package unnamed;
public class AdRequestHandle { public AdRequestClient client; public AdTaskOptions options() { return null; } }
