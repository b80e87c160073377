// Stand-in for an ads SDK internal type used by AdViewController.
package unnamed;
import android.os.RemoteException;
public interface RemoteAdCallback { void notifyClosed() throws RemoteException; }
