// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import android.os.Bundle;
public class AdRequestParcel { public Bundle extras; }
