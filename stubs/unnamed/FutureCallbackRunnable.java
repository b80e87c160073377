// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class FutureCallbackRunnable<V> implements Runnable { public FutureCallbackRunnable(AdFuture<V> f, AdLoadCompleteInterceptor c) {} public void run() {} }
