// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class AdLoadCompleteInterceptor { public AdLoadCompleteInterceptor(AdViewController c, AdLoaderComponent l) {} }
