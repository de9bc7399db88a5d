/*
 * Receives downloaded locations or responsibles and stores them through InsertTask, forwarding
 * cancellation, errors and progress to the shared CallbackWrapper. saveLocations starts an
 * InsertTask in mode 0 and saveResponsibles one in mode 1; the task later reads delegate from this
 * object to launch the next stage.
 */
package app.asset;

import android.app.Application;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.List;

import app.export.ExportDataType;
import app.network2.OperationException;
import download.DownloadCallback;

public final class LocationCallback extends DownloadCallback {
    public final CallbackWrapper delegate;
    public final Application application;
    /**
     * Holds whatever the constructor received as prefix; it reaches toContentValues as the
     * departmentGuid argument used in code formatting.
     */
    public final String departmentGuid;
    public final boolean includeAll;
    public final int mode;


    public LocationCallback(CallbackWrapper delegate, Application application, String prefix, boolean considerZeros, int mode) {
        super();
        this.mode = mode;
        this.delegate = delegate;
        this.application = application;
        this.departmentGuid = prefix;
        this.includeAll = considerZeros;
    }

    public void saveLocations(List<Location> locations) {
        // If the coordinator reports operation 0 as cancelled, the downloaded items are dropped
        // and no insert or later stage starts.
        if (delegate.isEnabled(0))
            return;

        final Application app = application;
        // This callback is passed both as the task's error listener and as the callback whose
        // delegate onPostExecute reads.
        new InsertTask((BaseApplication) app, this, locations, app, departmentGuid, includeAll, this, 0).execute();
    }

    /**
     * Returns the coordinator's cancellation flag for op whatever the mode.
     */
    public boolean isEnabled(int op) {
        switch (mode) {
            default:
                return delegate.delegate.isCancelled(op);
            case 0:
                return delegate.delegate.isCancelled(op);
        }

    }

    public void saveResponsibles(List<Responsible> responsibles) {
        if (delegate.isEnabled(0))
            return;

        final Application app = application;
        // Mode 1 on the task selects the responsibles table and, after the insert, the asset
        // download.
        new InsertTask((BaseApplication) app, this, responsibles, app, departmentGuid, includeAll, this, 1).execute();
    }

    @Override
    public void onExceptionOccurred(int op, OperationException ex) {
        // Every mode hands the error unchanged to the wrapper, which passes it on to the
        // coordinator.
        switch (mode) {
            default:
                delegate.onExceptionOccurred(op, ex);
                return;
            case 0:
                delegate.onExceptionOccurred(op, ex);
        }

    }

    public void reportProgress(int op, ExportDataType dataType, float progress) {
        switch (mode) {
            default:
                delegate.reportProgress(op, dataType, progress);
                return;
            case 0:
                delegate.reportProgress(op, dataType, progress);
        }

    }
}
