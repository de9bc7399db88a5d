package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import session.AccountUtils;

/**
 * Error callback of a JSON POST: a redirect repeats the POST at the new address.
 */
public final class ExecutorCallback implements Response.ErrorListener {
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

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiClient manager = (ApiClient) this.manager;
        BaseNetworkHandler listener = (BaseNetworkHandler) this.listener;
        Class<?> kind = (Class<?>) this.kind;
        BaseNetworkHandler fallbackListener = (BaseNetworkHandler) this.fallbackListener;

        // A redirect repeats the POST with the same body object and response class. Without a URL
        // the original error goes to listener.
        if (ApiClient.isRedirect(error)) {
            ApiClient.readResponseHeaders(error.networkResponse);
            AccountUtils.storeSessionInfo(ApiClient.application, ApiClient.getSessionInfo());

            final String redirectUrl = ApiClient.getRedirectUrl(error);
            if (redirectUrl != null) {
                // fallbackListener is passed before listener.
                manager.postJson(redirectUrl, argument, kind, fallbackListener, listener);
            } else {
                listener.onErrorResponse(error);
            }
        } else {
            listener.onErrorResponse(error);
        }
    }
}
