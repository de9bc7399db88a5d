/*
 * Proxy for IEventSender: sendEvent obtains a parcel from the inherited e(), writes the event into
 * it as a Parcelable, and passes the parcel to the inherited J method.
 */
package app.compat;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzoq;

public final class EventSenderProxy extends com.google.android.gms.internal.measurement.BaseProxy implements IEventSender {
    @Override // app.compat.IEventSender
    public final void sendEvent(zzoq event) throws RemoteException {
        Parcel parcel = this.e();
        com.google.android.gms.internal.measurement.Codecs.writeParcelable(parcel, event);
        this.J(parcel);
    }

    public EventSenderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
