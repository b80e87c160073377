// Stand-in for a measurement SDK internal type used by AppInstanceIdCallback.
package unnamed;
import android.os.RemoteException;
public class MeasurementProxy {
  public Service service;
  public interface Service { void getCachedAppInstanceId(ResultListener receiver) throws RemoteException; }
  public abstract class Task { public Task(boolean b) {} public abstract void execute() throws RemoteException; public abstract void onFailure(); }
}
