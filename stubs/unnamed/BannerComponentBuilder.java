// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class BannerComponentBuilder { public AdLoaderConfig config; public AdListeners listeners; public AdLoaderComponent build() { return null; } }
