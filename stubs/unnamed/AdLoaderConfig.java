// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import android.content.Context;
public class AdLoaderConfig {
  public static class Builder { public Context context; public AdRequest request; public AdLoaderConfig build() { return new AdLoaderConfig(); } }
}
