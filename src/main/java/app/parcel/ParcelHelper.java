package app.parcel;

import android.os.IInterface;
import android.os.Parcel;

/** Declaration only: writes a binder argument of the copied service proxies. */
public final class ParcelHelper {
    public static void writeBinder(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
