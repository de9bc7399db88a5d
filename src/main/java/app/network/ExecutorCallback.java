package app.network;

import androidx.lifecycle.b0_2;

import java.util.concurrent.Executor;

import session.AccountUtils;

import app.work.state.a0_2;

/**
 * The five untyped slots serve two roles. In the second constructor, label goes into
 * fallbackListener and block into argument.
 */
public final class ExecutorCallback implements k3.o_2, s.j_2 {
    public final Object manager;
    public final Object listener;
    public final Object argument;
    public final Object kind;
    public final Object fallbackListener;

    public ExecutorCallback(ApiClient apiClient, BaseNetworkHandler networkHandler, Object object, Class<?> clazz, BaseNetworkHandler baseNetworkHandler) {
        this.manager = apiClient;
        this.listener = networkHandler;
        this.argument = object;
        this.kind = clazz;
        this.fallbackListener = baseNetworkHandler;
    }

    public ExecutorCallback(Executor executor, y2.j_2 tracer, String label, xa.a_2 block, b0_2 liveData) {
        this.manager = executor;
        this.listener = tracer;
        this.fallbackListener = label;
        this.argument = block;
        this.kind = liveData;
    }

    @Override
    public void c(k3.s_2 error) {
        ApiClient manager = (ApiClient) this.manager;
        BaseNetworkHandler listener = (BaseNetworkHandler) this.listener;
        Class<?> kind = (Class<?>) this.kind;
        BaseNetworkHandler fallbackListener = (BaseNetworkHandler) this.fallbackListener;

        // A redirect repeats the POST with the same body object and response class. Without a URL
        // the original error goes to listener.
        if (ApiClient.isRedirect(error)) {
            ApiClient.readResponseHeaders(error.o);
            AccountUtils.storeSessionInfo(ApiClient.application, ApiClient.getSessionInfo());

            final String redirectUrl = ApiClient.getRedirectUrl(error);
            if (redirectUrl != null) {
                // fallbackListener is passed before listener.
                manager.postJson(redirectUrl, argument, kind, fallbackListener, listener);
            } else {
                listener.c(error);
            }
        } else {
            listener.c(error);
        }
    }

    @Override
    public Object f(s.i_2 continuation) {
        Executor manager = (Executor) this.manager;
        y2.j_2 listener = (y2.j_2) this.listener;
        String fallbackListener = (String) this.fallbackListener;
        xa.a_2 argument = (xa.a_2) this.argument;
        b0_2 kind = (b0_2) this.kind;

        // f returns as soon as the task is handed to the executor. It does not wait for the task
        // to run.
        manager.execute(new a0_2(listener, fallbackListener, argument, kind, continuation));
        return ja.n.a;
    }
}
