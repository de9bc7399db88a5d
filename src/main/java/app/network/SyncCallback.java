package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import session.AccountUtils;

/**
 * Error callback of a string GET: a redirect repeats the GET at the new address.
 */
public final class SyncCallback implements Response.ErrorListener {
    public final Object manager;
    public final Object listener;
    public final Object fallbackListener;

    public SyncCallback(ApiClient apiClient, BaseNetworkHandler baseNetworkHandler, BaseNetworkHandler networkHandler) {
        this.manager = apiClient;
        this.listener = baseNetworkHandler;
        this.fallbackListener = networkHandler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient manager = (ApiClient) this.manager;
        BaseNetworkHandler listener = (BaseNetworkHandler) this.listener;
        BaseNetworkHandler fallbackListener = (BaseNetworkHandler) this.fallbackListener;

        // On a redirect, response headers and session info are stored before the GET is repeated.
        // Without a redirect URL the original error goes to listener.
        if (ApiClient.isRedirect(error)) {
            ApiClient.readResponseHeaders(error.networkResponse);
            AccountUtils.storeSessionInfo(ApiClient.application, ApiClient.getSessionInfo());

            final String redirectUrl = ApiClient.getRedirectUrl(error);
            if (redirectUrl != null) {
                // fallbackListener is passed before listener here.
                manager.getString(redirectUrl, fallbackListener, listener);
            } else {
                listener.onErrorResponse(error);
            }
        } else {
            listener.onErrorResponse(error);
        }
    }
}
