/*
 * Sends a consent update through a ServiceConnector, chosen by taskType: 0 asks the connector to
 * update, 1 sends DMA consent settings, and any other value sends storage consent settings. Both
 * send paths log an error and return when no service is bound. They log a RemoteException rather
 * than rethrow it.
 */
package app.compat;

import android.os.RemoteException;

public final class ConsentUpdateTask implements Runnable {
    public final int taskType;
    public final ServiceConnector owner;

    public ConsentUpdateTask(ServiceConnector owner, int taskType) {
        super();
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch(this.taskType) {
            case 0: {
                this.owner.update();
                return;
            }
            case 1: {
                ServiceConnector connector = this.owner;
                MeasurementCore core = (MeasurementCore)connector.owner;
                IMeasurementService service = connector.service;
                // With no bound service there is nothing to call, so the failure is only logged
                // and no retry happens here.
                if(service == null) {
                    MeasurementCore.ensureLoggerReady(core.logger);
                    core.logger.error.log("Failed to send Dma consent settings to service");
                    return;
                }

                try {
                    if(service == null) {
                        throw null;
                    }

                    service.sendDmaConsent(connector.getRequestData(false));
                    // Runs only after a successful send; a RemoteException skips it.
                    connector.afterServiceCall();
                }
                catch(RemoteException e) {
                    MeasurementCore.ensureLoggerReady(core.logger);
                    core.logger.error.logWithCause(e, "Failed to send Dma consent settings to the service");
                }
                return;
            }
            default: {
                ServiceConnector connector = this.owner;
                MeasurementCore core = (MeasurementCore)connector.owner;
                IMeasurementService service = connector.service;
                // Same handling as the DMA branch, applied to storage consent.
                if(service == null) {
                    MeasurementCore.ensureLoggerReady(core.logger);
                    core.logger.error.log("Failed to send storage consent settings to service");
                    return;
                }

                try {
                    if(service == null) {
                        throw null;
                    }

                    service.sendStorageConsent(connector.getRequestData(false));
                    connector.afterServiceCall();
                }
                catch(RemoteException e) {
                    MeasurementCore.ensureLoggerReady(core.logger);
                    core.logger.error.logWithCause(e, "Failed to send storage consent settings to the service");
                }
            }
        }
    }
}
