// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import android.content.Context;
import android.os.Bundle;
public class RequestExtrasHandler { public static void process(Context c, Bundle extras) {} }
