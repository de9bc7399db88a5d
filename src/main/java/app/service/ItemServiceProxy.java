/*
 * Client side of a Binder interface. Each method puts a wrapper binder and its arguments into a
 * request parcel, sends it with its own transaction code, and turns the binder in the reply into a
 * RemoteObject. The write order and codes must match what the remote side reads, or the arguments
 * arrive misaligned.
 */
package app.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.ParcelHelper;
import app.remote.RemoteObject;
import app.remote.RemoteObjectStub;

import com.google.android.gms.internal.measurement.BaseProxy;

public final class ItemServiceProxy extends BaseProxy {

    public ItemServiceProxy(IBinder iBinder, String interfaceDescriptor, int i) {
        super(iBinder, interfaceDescriptor, i);
    }

    /**
     * Sends transaction 2 with the wrapper, location code and length. The result binder is read
     * before the reply parcel is recycled, because a recycled parcel can no longer be read.
     */
    public RemoteObject fetchItem(RemoteObjectStub iObjectWrapper, String locationCode, int assetIdLength) throws RemoteException {
        Parcel data = e();
        ParcelHelper.writeBinder(data, iObjectWrapper);
        data.writeString(locationCode);
        data.writeInt(assetIdLength);
        Parcel reply = b(data, 2);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public RemoteObject fetchItemWithCallback(RemoteObjectStub iObjectWrapper, String assetCode, int tagIndex, RemoteObjectStub iObjectWrapper2) throws RemoteException {
        Parcel data = e();
        ParcelHelper.writeBinder(data, iObjectWrapper);
        data.writeString(assetCode);
        data.writeInt(tagIndex);
        // The second wrapper is written last, after the index, so the remote reader gets binder,
        // string, int, binder in that order.
        ParcelHelper.writeBinder(data, iObjectWrapper2);
        Parcel reply = b(data, 8);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public RemoteObject fetchSubItem(RemoteObjectStub iObjectWrapper, String assetCode, int tagIndex) throws RemoteException {
        Parcel data = e();
        ParcelHelper.writeBinder(data, iObjectWrapper);
        data.writeString(assetCode);
        data.writeInt(tagIndex);
        Parcel reply = b(data, 4);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public RemoteObject submitItem(RemoteObjectStub iObjectWrapper, String assetCode, boolean resolveByCode, long timestamp) throws RemoteException {
        Parcel data = e();
        ParcelHelper.writeBinder(data, iObjectWrapper);
        data.writeString(assetCode);
        // The flag is sent as an int, 1 for true and 0 for false, so the remote side must read it
        // as an int before the long timestamp.
        data.writeInt(resolveByCode ? 1 : 0);
        data.writeLong(timestamp);
        Parcel reply = b(data, 7);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
