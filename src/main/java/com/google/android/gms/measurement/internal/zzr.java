package com.google.android.gms.measurement.internal;

/** Declaration only: the app data sent with measurement service calls. */
public class zzr {
}
