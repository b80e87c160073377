/*
 * Binder interface with a single call that hands over one string.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteEventListener extends IInterface {
    void deliver(String str) throws RemoteException;
}
