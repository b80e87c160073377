// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class CurrentAd {
  public AdResponse response; public RemoteAdCallback adInstance; public int refreshInterval;
  public boolean alignsLeft() { return false; } public void release() {}
}
