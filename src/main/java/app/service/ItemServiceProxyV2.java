/*
 * Client side of a second Binder interface whose two calls share one argument layout: wrapper
 * binder, asset code, index, second wrapper binder. The calls differ only in transaction code, 2
 * or 3, and each turns the binder in the reply into a RemoteObject.
 */
package app.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.ParcelHelper;
import app.remote.RemoteObject;
import app.remote.RemoteObjectStub;

import com.google.android.gms.internal.measurement.BaseProxy;

public final class ItemServiceProxyV2 extends BaseProxy {

    public ItemServiceProxyV2(IBinder iBinder, String interfaceDescriptor, int i) {
        super(iBinder, interfaceDescriptor, i);
    }

    public RemoteObject requestItem(RemoteObjectStub iObjectWrapper, String assetCode, int tagIndex, RemoteObjectStub iObjectWrapper2) throws RemoteException {
        Parcel data = e();
        ParcelHelper.writeBinder(data, iObjectWrapper);
        data.writeString(assetCode);
        data.writeInt(tagIndex);
        ParcelHelper.writeBinder(data, iObjectWrapper2);
        // The reply's binder is read before the parcel is recycled.
        Parcel reply = b(data, 2);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public RemoteObject requestItemAlt(RemoteObjectStub iObjectWrapper, String assetCode, int tagIndex, RemoteObjectStub iObjectWrapper2) throws RemoteException {
        Parcel data = e();
        ParcelHelper.writeBinder(data, iObjectWrapper);
        data.writeString(assetCode);
        data.writeInt(tagIndex);
        ParcelHelper.writeBinder(data, iObjectWrapper2);
        // Code 3 selects the alternate remote call; swapping the codes would run the other
        // operation with the same arguments.
        Parcel reply = b(data, 3);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
