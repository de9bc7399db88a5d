package app.network;

import gb.x0_2;
import gb.x_2;
import gb.z_2;

/**
 * The three untyped slots serve two roles. The first constructor backs c(...) and the second backs
 * f(...), and calling the other role's method throws ClassCastException.
 */
public final class SyncCallback implements k3.o_2, s.j_2 {
    public final Object manager;
    public final Object listener;
    public final Object fallbackListener;

    public SyncCallback(ApiClient apiClient, BaseNetworkHandler baseNetworkHandler, BaseNetworkHandler networkHandler) {
        this.manager = apiClient;
        this.listener = baseNetworkHandler;
        this.fallbackListener = networkHandler;
    }

    public SyncCallback(na.h_2 context, x_2 dispatcher, xa.p_2 block) {
        this.manager = context;
        this.listener = dispatcher;
        this.fallbackListener = (pa.h_2) block;
    }

    @Override
    public void c(k3.s_2 error) {
        ApiClient manager = (ApiClient) this.manager;
        BaseNetworkHandler listener = (BaseNetworkHandler) this.listener;
        BaseNetworkHandler fallbackListener = (BaseNetworkHandler) this.fallbackListener;

        // On a redirect, response headers and session info are stored before the GET is repeated.
        // Without a redirect URL the original error goes to listener.
        if (ApiClient.isRedirect(error)) {
            ApiClient.readResponseHeaders(error.o);
            AccountUtils.storeSessionInfo(ApiClient.application, ApiClient.getSessionInfo());

            final String redirectUrl = ApiClient.getRedirectUrl(error);
            if (redirectUrl != null) {
                // fallbackListener is passed before listener here.
                manager.getString(redirectUrl, fallbackListener, listener);
            } else {
                listener.c(error);
            }
        } else {
            listener.c(error);
        }
    }

    @Override
    public Object f(s.i_2 continuation) {
        na.h_2 manager = (na.h_2) this.manager;
        x_2 listener = (x_2) this.listener;
        pa.h_2 fallbackListener = (pa.h_2) this.fallbackListener;
        x0_2 jobKey = (x0_2) manager.u(gb.t_2.p);

        androidx.activity.d_2 onCompletion = new androidx.activity.d_2(25, jobKey);
        y2.k_2 startState = y2.k_2.INSTANCE;

        s.h_2 jobSupport = continuation.c;
        // The completion handler is attached only when the continuation has a c.
        if (jobSupport != null) {
            jobSupport.b(onCompletion, startState);
        }

        return z_2.n(z_2.b(manager), null, listener, new c1.u_2((xa.p_2) fallbackListener, continuation, null), 1);
    }
}
