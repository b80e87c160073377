// Stand-in for an ads SDK internal type used by DrawableAdapter.
package unnamed;
import android.os.RemoteException;
public abstract class AbstractImageDelegate { public abstract IObjectWrapper getDrawableWrapper() throws RemoteException; }
