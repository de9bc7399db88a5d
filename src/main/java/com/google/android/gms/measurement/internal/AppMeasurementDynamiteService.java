package com.google.android.gms.measurement.internal;

/** Declaration only: the measurement service named by a copied holder. */
public class AppMeasurementDynamiteService {
}
