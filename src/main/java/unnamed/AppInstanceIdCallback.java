package unnamed;

import android.os.RemoteException;

public final class AppInstanceIdCallback extends MeasurementProxy.Task {
  public final MeasurementProxy proxy;
  public final ResultListener receiver;

  public AppInstanceIdCallback(MeasurementProxy proxy, ResultListener receiver) {
    proxy.super(true);
    this.proxy = proxy;
    this.receiver = receiver;
  }

  @Override // unnamed.MeasurementProxy.Task
  public final void execute() throws RemoteException {
    this.proxy.service.getCachedAppInstanceId(this.receiver);
  }

  // Delivers an empty result when the remote call could not be made.
  @Override // unnamed.MeasurementProxy.Task
  public final void onFailure() {
    this.receiver.onResult(null);
  }
}
