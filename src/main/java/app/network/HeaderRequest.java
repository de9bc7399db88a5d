/*
 * Volley GET request for a plain string. It sends ApiClient's headers built with false and runs
 * ApiClient.readResponseHeaders on every response before the usual string parsing, while errors go
 * to a SyncCallback that follows redirects.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public final class HeaderRequest extends StringRequest {
    public final ApiClient apiClient;

    public HeaderRequest(ApiClient apiClient, final String url, final BaseNetworkHandler listener, final SyncCallback callback) {
        super(0, url, listener, callback);
        this.apiClient = apiClient;
    }

    @Override
    public final Map getHeaders() {
        return apiClient.getHeaders(false);
    }

    @Override
    public final Response parseNetworkResponse(final NetworkResponse response) {
        ApiClient.readResponseHeaders(response);
        return super.parseNetworkResponse(response);
    }
}
