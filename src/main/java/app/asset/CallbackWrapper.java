/*
 * Carries the import coordinator together with the data source, loader state and barcode settings
 * that later import steps need. InsertTask.onPostExecute reads these fields back to start the next
 * load, while cancellation checks, errors and progress are passed straight on to the coordinator.
 */
package app.asset;

import android.app.Application;
import android.support.v4.media.session.DataSource;

import androidx.appcompat.widget.ImportCoordinator;

import app.configuration.BarcodeSettings;
import app.export.ExportDataType;
import app.network2.OperationException;
import download.DownloadCallback;

public final class CallbackWrapper extends DownloadCallback {

    public final ImportCoordinator delegate;
    public final Application application;
    public final DataSource session;
    public final LoaderState state;
    public final BarcodeSettings params;

    public CallbackWrapper(ImportCoordinator delegate, Application application, DataSource session, LoaderState state, BarcodeSettings params) {

        this.delegate = delegate;
        this.application = application;
        this.session = session;
        this.state = state;
        this.params = params;
    }


    /**
     * True when the import was cancelled.
     */
    public boolean isEnabled(int op) {
        // Asks the coordinator on every call, so a cancellation there takes effect at the next
        // check.
        return delegate.isCancelled(op);
    }

    @Override
    public void onExceptionOccurred(int op, OperationException ex) {
        delegate.onExceptionOccurred(op, ex);
    }

    public void reportProgress(int op, ExportDataType dataType, float progress) {
        // The value is passed through unchanged; InsertTask sends 1.0 when a data type finishes
        // and -1.0 when the next one starts.
        delegate.onProgress(op, dataType, progress);
    }
}
