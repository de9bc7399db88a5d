/*
 * Volley error listener for POST requests. It passes the error and the primary handler to
 * ApiClient.handleRedirect, together with a StringResultConsumer that can post the same payload
 * again to a String it receives. opcode 0 treats the payload as a String for postString, and every
 * other opcode keeps it as an Object for postObject.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorHandlingCallback implements Response.ErrorListener {
    public final int opcode;
    public final ApiClient manager;
    public final BaseNetworkHandler listener;
    public final Object argument;
    public final BaseNetworkHandler fallbackListener;

    public ErrorHandlingCallback(int opcode, BaseNetworkHandler handler1, BaseNetworkHandler handler2, ApiClient apiClient, Object object) {
        this.opcode = opcode;
        this.manager = apiClient;
        this.listener = handler1;
        this.argument = object;
        this.fallbackListener = handler2;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (opcode) {
            case 0:
                BaseNetworkHandler fallbackListener1 = this.fallbackListener;
                BaseNetworkHandler listener1 = this.listener;
                ApiClient manager1 = this.manager;
                // With opcode 0 the argument must be a String, and any other type throws
                // ClassCastException here.
                String argument1 = (String) this.argument;
                // The consumer's constructor takes the fallback before the primary handler, so the
                // roles of listener and fallbackListener carry over unchanged.
                StringResultConsumer consumer = new StringResultConsumer(0, fallbackListener1, listener1, manager1, argument1);
                ApiClient.handleRedirect(error, listener1, consumer);
                break;
            default:
                BaseNetworkHandler fallbackListener2 = this.fallbackListener;
                BaseNetworkHandler listener2 = this.listener;
                ApiClient manager2 = this.manager;
                Object argument2 = this.argument;
                StringResultConsumer consumer2 = new StringResultConsumer(1, fallbackListener2, listener2, manager2, argument2);
                ApiClient.handleRedirect(error, listener2, consumer2);
                break;
        }
    }
}
