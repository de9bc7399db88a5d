/*
 * Turns a binder into a RemoteObject only when its local interface already is one.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Declaration only: the local side of a remote object wrapper. */
public abstract class RemoteObjectStub extends Binder implements RemoteObject {
    public static RemoteObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface finds an object only when it lives in the same process. A remote
        // binder gives null here, and no proxy is built for it.
        IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        return local instanceof RemoteObject ? (RemoteObject) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
