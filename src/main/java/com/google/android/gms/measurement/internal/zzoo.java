package com.google.android.gms.measurement.internal;

import app.compat.ClientType;

/** Declaration only: the client info of a measurement service call. */
public class zzoo {
    public final ClientType type;

    public zzoo(ClientType type) {
        this.type = type;
    }

    public static zzoo J(ClientType type) {
        return new zzoo(type);
    }
}
