package app.remote;

import android.os.IInterface;

/** Declaration only: a remote object wrapper of the copied service proxies. */
public interface RemoteObject extends IInterface {
}
