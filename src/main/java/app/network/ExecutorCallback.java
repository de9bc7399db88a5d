/*
 * Holds two unrelated roles in the same five untyped fields, chosen by constructor. The ApiClient
 * constructor backs onErrorResponse. On a redirect it reads the response headers, stores session
 * info and calls postJson with the redirect URL; any other error goes to the listener. The
 * Executor constructor backs attachCompleter, which runs a TracedOperation on that executor.
 * Calling the other role's method throws ClassCastException at the first cast.
 */
package app.network;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.Tracer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import session.AccountUtils;

import app.work.state.TracedOperation;

public final class ExecutorCallback implements Response.ErrorListener, CallbackToFutureAdapter.Resolver<Operation.State.SUCCESS> {
    public final Object manager;
    public final Object listener;
    public final Object argument;
    public final Object kind;
    public final Object fallbackListener;

    /**
     * Slot mapping for the redirect role: manager is the ApiClient, listener the primary handler,
     * kind the response class and fallbackListener the second handler.
     */
    public ExecutorCallback(ApiClient apiClient, BaseNetworkHandler networkHandler, Object object, Class<?> clazz, BaseNetworkHandler baseNetworkHandler) {
        this.manager = apiClient;
        this.listener = networkHandler;
        this.argument = object;
        this.kind = clazz;
        this.fallbackListener = baseNetworkHandler;
    }

    /**
     * Slot mapping for the executor role differs: manager holds the Executor, listener the Tracer,
     * fallbackListener the label, argument the block and kind the LiveData.
     */
    public ExecutorCallback(Executor executor, Tracer tracer, String label, Function0<Unit> block, MutableLiveData<Operation.State> liveData) {
        this.manager = executor;
        this.listener = tracer;
        this.fallbackListener = label;
        this.argument = block;
        this.kind = liveData;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient manager = (ApiClient) this.manager;
        BaseNetworkHandler listener = (BaseNetworkHandler) this.listener;
        Class<?> kind = (Class<?>) this.kind;
        BaseNetworkHandler fallbackListener = (BaseNetworkHandler) this.fallbackListener;

        if (ApiClient.isRedirect(error)) {
            ApiClient.readResponseHeaders(error.networkResponse);
            AccountUtils.storeSessionInfo(ApiClient.application, ApiClient.getSessionInfo());

            final String redirectUrl = ApiClient.getRedirectUrl(error);
            if (redirectUrl != null) {
                // The redirected call reuses the same body object, response class and both
                // handlers. With no redirect URL the error goes to the primary listener instead.
                manager.postJson(redirectUrl, argument, kind, fallbackListener, listener);
            } else {
                listener.onErrorResponse(error);
            }
        } else {
            listener.onErrorResponse(error);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Operation.State.SUCCESS> continuation) {
        Executor manager = (Executor) this.manager;
        Tracer tracer = (Tracer) this.listener;
        String label = (String) this.fallbackListener;
        Function0<Unit> block = (Function0<Unit>) this.argument;
        MutableLiveData<Operation.State> liveData = (MutableLiveData<Operation.State>) this.kind;

        // attachCompleter returns as soon as the task is handed to the executor. It does not wait
        // for the task to run.
        manager.execute(new TracedOperation(tracer, label, block, liveData, continuation));
        // The outcome reaches the future only through the completer passed to TracedOperation. The
        // returned Unit carries no result.
        return Unit.INSTANCE;
    }
}
