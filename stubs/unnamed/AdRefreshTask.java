// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class AdRefreshTask implements Runnable { public AdRefreshTask(AdViewController c) {} public void run() {} }
