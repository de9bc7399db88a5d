package app.work.state;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.Tracer;
import androidx.work.TracerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A WorkManager operation's task: runs block inside the trace section label, then posts SUCCESS
 * to liveData and completes the future; a Throwable is posted as FAILURE and fails the future.
 */
public final class TracedOperation implements Runnable {
    public final Tracer tracer;
    public final String label;
    public final Function0<Unit> block;
    public final MutableLiveData<Operation.State> liveData;
    public final CallbackToFutureAdapter.Completer<Operation.State.SUCCESS> completer;

    public TracedOperation(Tracer tracer, String label, Function0<Unit> block, MutableLiveData<Operation.State> liveData,
            CallbackToFutureAdapter.Completer<Operation.State.SUCCESS> completer) {
        this.tracer = tracer;
        this.label = label;
        this.block = block;
        this.liveData = liveData;
        this.completer = completer;
    }

    @Override
    public void run() {
        TracerKt.traced(tracer, label, () -> {
            try {
                block.invoke();
                liveData.postValue(Operation.SUCCESS);
                completer.set(Operation.SUCCESS);
            } catch (Throwable throwable) {
                liveData.postValue(new Operation.State.FAILURE(throwable));
                completer.setException(throwable);
            }
            return Unit.INSTANCE;
        });
    }
}
