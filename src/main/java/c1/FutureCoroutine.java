/*
 * Bridges a suspending block to a CallbackToFutureAdapter completer. invoke or create builds a
 * fresh instance holding the scope, then invokeSuspend runs block once. If block suspends, the
 * coroutine machinery calls invokeSuspend again later, with label already 1, and the resumed value
 * goes to the completer. A CancellationException cancels the future; any other Throwable fails it,
 * including one delivered on resume.
 */
package c1;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine of a future launched in a scope: runs block and completes the future with its
 * result. A cancellation cancels the future; any other Throwable fails it.
 */
public final class FutureCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Function2<CoroutineScope, Continuation<Object>, Object> block;
    public final CallbackToFutureAdapter.Completer<Object> completer;
    private CoroutineScope scope;
    // 0: block not started yet, 1: block suspended and now resumed with its result
    private int label;

    public FutureCoroutine(Function2<CoroutineScope, Continuation<Object>, Object> block, CallbackToFutureAdapter.Completer<Object> completer,
            Continuation<Object> completion) {
        super(2, completion);
        this.block = block;
        this.completer = completer;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        try {
            // On resume after a suspension, result may carry a failure; rethrowing it here lets
            // the catch blocks below cancel or fail the future.
            ResultKt.throwOnFailure(result);
            if (label == 0) {
                label = 1;
                result = block.invoke(scope, this);
                // Returning the suspension marker makes the caller wait; the completer is
                // untouched until the resumed call arrives.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
            completer.set(result);
        } catch (CancellationException e) {
            completer.setCancelled();
        } catch (Throwable throwable) {
            completer.setException(throwable);
        }
        return Unit.INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) start(value, completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return start(scope, completion).invokeSuspend(Unit.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    private FutureCoroutine start(Object scope, Continuation<?> completion) {
        // Each launch gets its own instance, so label and scope are never shared between runs of
        // the same block.
        FutureCoroutine coroutine = new FutureCoroutine(block, completer, (Continuation<Object>) completion);
        coroutine.scope = (CoroutineScope) scope;
        return coroutine;
    }
}
