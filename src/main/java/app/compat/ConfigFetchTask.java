/*
 * Runs one configuration lookup or service request, chosen by taskType, and delivers its outcome
 * through a shared AtomicReference. Types 0 to 4 call one config method on the owning
 * MeasurementCore with the app id and a fixed flag. Each stores the value in the reference while
 * holding the reference's monitor, then notifies one waiting thread. Type 5 and every other type
 * instead enqueue work on the ServiceConnector and pass the same reference along, so the result
 * comes later from that work. A caller that waits must synchronize on the same reference object
 * this task locks.
 */
package app.compat;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ConfigFetchTask implements Runnable {
    // Selects which value is fetched or which request is sent in run().
    public final int taskType;
    /**
     * Serves both as the slot that receives the value and as the lock and notify target in every
     * synchronous branch.
     */
    public final AtomicReference result;
    public final ConfigRequester owner;

    /**
     * Unlike the three-argument constructor, this one does not reject a null owner.
     */
    public ConfigFetchTask(ConfigRequester owner, AtomicReference result, int taskType, boolean flag) {
        super();
        this.taskType = taskType;
        this.owner = owner;
        this.result = result;
    }

    /**
     * Every branch stores the same fields; requireNonNull makes a null owner fail here with
     * NullPointerException rather than later inside run().
     */
    public ConfigFetchTask(ConfigRequester owner, AtomicReference result, int taskType) {
        super();
        this.taskType = taskType;
        switch(taskType) {
            case 1: {
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            }
            case 2: {
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            }
            case 3: {
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            }
            case 4: {
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            }
            default: {
                this.result = result;
                Objects.requireNonNull(owner);
                this.owner = owner;
            }
        }
    }

    private final void runQuery() {
        // notify() is only legal while holding the reference's monitor, so the set and the notify
        // share one synchronized block.
        synchronized(this.result) {
            try {
                AtomicReference reference = this.result;
                MeasurementCore core = (MeasurementCore)this.owner.owner;
                reference.set(core.config.query(core.appInfo().appId(), Flags.QUERY_FLAG));
            }
            finally {
                // Placed in finally so a thread waiting on the reference is woken even when the
                // query throws; the exception still propagates out of run().
                this.result.notify();
            }
        }
    }

    private final void runFetch() {
        synchronized(this.result) {
            try {
                AtomicReference reference = this.result;
                MeasurementCore core = (MeasurementCore)this.owner.owner;
                reference.set(core.config.fetch(core.appInfo().appId(), Flags.FETCH_FLAG));
            }
            finally {
                this.result.notify();
            }
        }
    }

    private final void runRead() {
        synchronized(this.result) {
            try {
                AtomicReference reference = this.result;
                MeasurementCore core = (MeasurementCore)this.owner.owner;
                reference.set(core.config.read(core.appInfo().appId(), Flags.READ_FLAG));
            }
            finally {
                this.result.notify();
            }
        }
    }

    private final void runResolve() {
        synchronized(this.result) {
            try {
                AtomicReference reference = this.result;
                MeasurementCore core = (MeasurementCore)this.owner.owner;
                reference.set(core.config.resolve(core.appInfo().appId(), Flags.RESOLVE_FLAG));
            }
            finally {
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        // For example, taskType 2 routes to runFetch, which stores config.fetch(appId, FETCH_FLAG)
        // in the reference.
        switch(this.taskType) {
            case 0: {
                synchronized(this.result) {
                    try {
                        AtomicReference reference = this.result;
                        MeasurementCore core = (MeasurementCore)this.owner.owner;
                        reference.set(core.config.lookup(core.appInfo().appId(), Flags.LOOKUP_FLAG));
                    }
                    finally {
                        this.result.notify();
                    }
                }

                return;
            }
            case 1: {
                this.runQuery();
                return;
            }
            case 2: {
                this.runFetch();
                return;
            }
            case 3: {
                this.runRead();
                return;
            }
            case 4: {
                this.runResolve();
                return;
            }
            case 5: {
                base.Component component = this.owner;
                LocalStore store = ((MeasurementCore)component.owner).store;
                // The store is made ready before its saved bundle is read.
                MeasurementCore.ensureStoreReady(store);
                Bundle bundle = store.savedBundle.load();
                ServiceConnector connector = ((MeasurementCore)component.owner).connector();
                AtomicReference reference = this.result;
                // Both connector checks run before request data is built and the work is enqueued.
                connector.checkState();
                connector.checkReady();
                zzr request = connector.getRequestData(false);
                // Nothing is set or notified here; the enqueued work receives the reference and is
                // responsible for filling it.
                connector.enqueue(new androidx.media.h_2(connector, reference, request, bundle, 8));
                return;
            }
            // Any taskType other than 0 to 5 ends here, sending client info built for the SGTM
            // client type in place of the saved bundle.
            default: {
                ServiceConnector connector = ((MeasurementCore)this.owner.owner).connector();
                zzoo clientInfo = zzoo.J(ClientType.SGTM_CLIENT);
                AtomicReference reference = this.result;
                connector.checkState();
                connector.checkReady();
                zzr request = connector.getRequestData(false);
                connector.enqueue(new androidx.media.h_2(connector, reference, request, clientInfo, 9));
            }
        }
    }
}
