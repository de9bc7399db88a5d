package com.google.android.gms.measurement.internal;

/** Declaration only: a measurement event parcel of the copied service code. */
public class zzoq {
}
