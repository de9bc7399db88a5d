package app.network;

import java.util.Map;

/**
 * GET request (method 0) using getHeaders(false). Response headers are read before the superclass
 * parses the body.
 */
public final class HeaderRequest extends l3.j_2 {
    public final ApiClient apiClient;

    public HeaderRequest(ApiClient apiClient, final String url, final BaseNetworkHandler listener, final SyncCallback callback) {
        super(0, url, listener, callback);
        this.apiClient = apiClient;
    }

    @Override
    public final Map h() {
        return apiClient.getHeaders(false);
    }

    @Override
    public final ba.a_2 n(final k3.i_2 response) {
        ApiClient.readResponseHeaders(response);
        return super.n(response);
    }
}
