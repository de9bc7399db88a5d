package app.network;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POST request (method 1) whose body is a UTF-8 string. A null body sends no bytes.
 */
public final class StringBodyRequest extends l3.j_2 {
    public final String body;
    public final ApiClient apiClient;

    public StringBodyRequest(ApiClient apiClient, String str, BaseNetworkHandler hVar, ErrorHandlingCallback errorCallback, String str2) {
        super(1, str, hVar, errorCallback);
        this.apiClient = apiClient;
        this.body = str2;
    }

    @Override
    public final byte[] e() {
        String str = this.body;
        if (str == null) {
            return null;
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public final Map h() {
        return this.apiClient.getHeaders(false);
    }

    @Override
    public final ba.a_2 n(k3.i_2 networkResponse) {
        // Decoded with the platform charset only to test whether the body is empty.
        String str = new String(networkResponse.b);
        int i = networkResponse.a;
        // A 200 with an empty body is rebuilt with a fresh empty array, keeping the status,
        // headers and e.
        if (i == 200 && str.isEmpty()) {
            networkResponse = new k3.i_2(i, "".getBytes(), networkResponse.c, networkResponse.e);
        }
        ApiClient.readResponseHeaders(networkResponse);
        return super.n(networkResponse);
    }
}
