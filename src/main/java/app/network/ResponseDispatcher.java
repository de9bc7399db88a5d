/*
 * Volley error listener for JSON GET requests. It hands every error, along with the given error
 * listener, to ApiClient.handleRedirect together with a new ParsedResultConsumer. That consumer
 * repeats the getJson call with the same response class, listeners, caching flag and opcode when
 * handleRedirect gives it a String.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ResponseDispatcher implements Response.ErrorListener {
    public final ApiClient manager;
    public final Response.ErrorListener listener;
    public final Class<?> kind;
    public final Response.Listener fallbackListener;
    public final boolean cacheEnabled;
    public final int opcode;

    public ResponseDispatcher(int opcode, ApiClient manager, Class<?> kind,
                              Response.ErrorListener listener1, Response.Listener listener2, boolean cacheEnabled) {
        this.manager = manager;
        this.listener = listener1;
        this.kind = kind;
        this.fallbackListener = listener2;
        this.cacheEnabled = cacheEnabled;
        this.opcode = opcode;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        final int opcode = this.opcode;
        final ApiClient manager = this.manager;
        final Class<?> kind = this.kind;
        final Response.ErrorListener listener1 = this.listener;
        final Response.Listener fallbackListener = this.fallbackListener;
        final boolean cacheEnabled = this.cacheEnabled;
        // The argument order matches ParsedResultConsumer's constructor, so opcode becomes its
        // requestId, listener1 its error callback and fallbackListener its response callback. A
        // new consumer is built for each error.
        ParsedResultConsumer consumer = new ParsedResultConsumer(
                opcode, manager, kind, listener1, fallbackListener, cacheEnabled);

        ApiClient.handleRedirect(error, listener1, consumer);
    }
}
