/*
 * Binder interface with a single call that sends one event, possibly failing with RemoteException.
 */
package app.compat;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzoq;

public interface IEventSender extends IInterface {
    void sendEvent(zzoq event) throws RemoteException;
}
