package app.compat;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzr;

/** Declaration only: the measurement service calls of the copied consent code. */
public interface IMeasurementService {
    void sendDmaConsent(zzr request) throws RemoteException;

    void sendStorageConsent(zzr request) throws RemoteException;
}
