/*
 * Consumer that ResponseDispatcher hands to ApiClient.handleRedirect. When it receives a String,
 * it calls ApiClient.getJson with that String as the first argument, plus the stored response
 * class, listeners, caching flag and id.
 */
package app.network;

import androidx.core.util.Consumer;

import com.android.volley.Response;

public final class ParsedResultConsumer implements Consumer {
    public final ApiClient apiClient;
    public final Class<?> responseClass;
    public final Response.Listener responseCallback;
    public final Response.ErrorListener errorCallback;
    public final boolean cachingEnabled;
    public final int requestId;

    public ParsedResultConsumer(int requestId, ApiClient apiClient, Class<?> cls, Response.ErrorListener errorCallback, Response.Listener responseCallback, boolean cachingEnabled) {
        this.apiClient = apiClient;
        this.responseClass = cls;
        this.responseCallback = responseCallback;
        this.errorCallback = errorCallback;
        this.cachingEnabled = cachingEnabled;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object streamResultAsString) {
        // requestId is the opcode ResponseDispatcher was built with, passed through unchanged. The
        // String cast throws ClassCastException for any other input.
        int requestId = this.requestId;
        this.apiClient.getJson((String) streamResultAsString, this.responseClass, this.responseCallback, this.errorCallback, this.cachingEnabled, requestId);
    }
}
