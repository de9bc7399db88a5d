package app.compat;

import com.google.android.gms.measurement.internal.zzr;

/** Declaration only: the measurement service connection of the copied code. */
public class ServiceConnector extends base.Component {
    public IMeasurementService service;

    public void checkState() {
    }

    public void checkReady() {
    }

    public zzr getRequestData(boolean flag) {
        return new zzr();
    }

    public void enqueue(Runnable task) {
    }

    public void update() {
    }

    public void afterServiceCall() {
    }
}
