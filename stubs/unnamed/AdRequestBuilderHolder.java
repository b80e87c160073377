// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
public class AdRequestBuilderHolder {
  public AdSizeInfo adSize; public String adUnitId; public AdRequestParcel request; public AdEventListener adEventListener;
  public AdRequest build() { return new AdRequest(); }
}
