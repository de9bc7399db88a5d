/*
 * Immutable pair linking an AppMeasurementDynamiteService with one listener; both references are
 * fixed at construction and exposed as public final fields.
 */
package app.compat;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceListenerHolder {
    public final AppMeasurementDynamiteService service;
    public final com.google.android.gms.internal.measurement.s0_2 listener;

    public ServiceListenerHolder(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.s0_2 listener) {
        super();
        this.service = service;
        this.listener = listener;
    }
}
