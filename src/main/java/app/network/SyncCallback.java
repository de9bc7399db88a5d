/*
 * Serves two unrelated purposes, chosen by constructor. As a Volley error listener for string
 * GETs, it follows a redirect by reading the response headers, storing session info and calling
 * getString with the redirect URL and the same handlers. Any other error goes straight to the
 * primary listener. As a future resolver, it registers a cancellation listener built from the
 * context's Job and launches a coroutine whose body receives the completer.
 */
package app.network;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.DirectExecutor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import session.AccountUtils;

/**
 * The three untyped slots serve two roles. The first constructor backs onErrorResponse(...) and
 * the second backs attachCompleter(...), and calling the other role's method throws
 * ClassCastException.
 */
public final class SyncCallback implements Response.ErrorListener, CallbackToFutureAdapter.Resolver<Object> {
    public final Object manager;
    public final Object listener;
    public final Object fallbackListener;

    /**
     * Here manager holds the ApiClient, listener the primary handler and fallbackListener the
     * second handler.
     */
    public SyncCallback(ApiClient apiClient, BaseNetworkHandler baseNetworkHandler, BaseNetworkHandler networkHandler) {
        this.manager = apiClient;
        this.listener = baseNetworkHandler;
        this.fallbackListener = networkHandler;
    }

    /**
     * Here manager holds the CoroutineContext, listener the CoroutineStart and fallbackListener
     * the block. The block must be a SuspendLambda, or the cast throws ClassCastException.
     */
    public SyncCallback(CoroutineContext context, CoroutineStart dispatcher, Function2 block) {
        this.manager = context;
        this.listener = dispatcher;
        this.fallbackListener = (SuspendLambda) block;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient manager = (ApiClient) this.manager;
        BaseNetworkHandler listener = (BaseNetworkHandler) this.listener;
        BaseNetworkHandler fallbackListener = (BaseNetworkHandler) this.fallbackListener;

        if (ApiClient.isRedirect(error)) {
            ApiClient.readResponseHeaders(error.networkResponse);
            AccountUtils.storeSessionInfo(ApiClient.application, ApiClient.getSessionInfo());

            final String redirectUrl = ApiClient.getRedirectUrl(error);
            // With no redirect URL the redirect cannot be followed, so the error goes to listener
            // just as any other error does.
            if (redirectUrl != null) {
                manager.getString(redirectUrl, fallbackListener, listener);
            } else {
                listener.onErrorResponse(error);
            }
        } else {
            listener.onErrorResponse(error);
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Object> continuation) {
        CoroutineContext manager = (CoroutineContext) this.manager;
        CoroutineStart listener = (CoroutineStart) this.listener;
        SuspendLambda fallbackListener = (SuspendLambda) this.fallbackListener;
        // get returns null when the context holds no Job, and that null is then handed to the
        // PostedRunnable.
        Job jobKey = manager.get(Job.Key);

        androidx.activity.PostedRunnable onCompletion = new androidx.activity.PostedRunnable(25, jobKey);
        DirectExecutor startState = DirectExecutor.INSTANCE;

        // The cancellation listener is attached only while the completer still has its
        // cancellation future.
        continuation.addCancellationListener(onCompletion, startState);

        // The Job returned by launch becomes the resolver's return value. The start mode is the
        // stored CoroutineStart, and EmptyCoroutineContext adds nothing to the scope's context.
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(manager), EmptyCoroutineContext.INSTANCE, listener,
                new c1.FutureCoroutine((Function2) fallbackListener, continuation, null));
    }
}
