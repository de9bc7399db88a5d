package app.network;

/**
 * Repeats a JSON GET for the URL passed to accept. The constructor takes errorCallback before
 * responseCallback, but getJson receives responseCallback first.
 */
public final class ParsedResultConsumer implements r0.a_2 {
    public final ApiClient apiClient;
    public final Class<?> responseClass;
    public final k3.p_2 responseCallback;
    public final k3.o_2 errorCallback;
    public final boolean cachingEnabled;
    public final int requestId;

    public ParsedResultConsumer(int requestId, ApiClient apiClient, Class<?> cls, k3.o_2 errorCallback, k3.p_2 responseCallback, boolean cachingEnabled) {
        this.apiClient = apiClient;
        this.responseClass = cls;
        this.responseCallback = responseCallback;
        this.errorCallback = errorCallback;
        this.cachingEnabled = cachingEnabled;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object streamResultAsString) {
        int requestId = this.requestId;
        this.apiClient.getJson((String) streamResultAsString, this.responseClass, this.responseCallback, this.errorCallback, this.cachingEnabled, requestId);
    }
}
