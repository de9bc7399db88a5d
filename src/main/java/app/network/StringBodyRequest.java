/*
 * Volley POST request that sends a raw string body in UTF-8 with ApiClient's headers built with
 * false, and returns the response as a string. Before Volley's string parsing it runs
 * ApiClient.readResponseHeaders, after replacing an empty 200 body.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class StringBodyRequest extends StringRequest {
    public final String body;
    public final ApiClient apiClient;

    public StringBodyRequest(ApiClient apiClient, String str, BaseNetworkHandler hVar, ErrorHandlingCallback errorCallback, String str2) {
        super(1, str, hVar, errorCallback);
        this.apiClient = apiClient;
        this.body = str2;
    }

    @Override
    public final byte[] getBody() {
        String str = this.body;
        // A null body means the POST is sent with no body.
        if (str == null) {
            return null;
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final Map getHeaders() {
        return this.apiClient.getHeaders(false);
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        // The data is decoded in the platform default charset only for the emptiness test, and the
        // string is not used afterward. Only status 200 qualifies, so an empty 204 passes through
        // unchanged.
        String str = new String(networkResponse.data);
        int i = networkResponse.statusCode;
        // A 200 with an empty body is rebuilt with a fresh empty array, keeping the status,
        // headers and notModified.
        if (i == 200 && str.isEmpty()) {
            networkResponse = new NetworkResponse(i, "".getBytes(), networkResponse.headers, networkResponse.notModified);
        }
        ApiClient.readResponseHeaders(networkResponse);
        return super.parseNetworkResponse(networkResponse);
    }
}
