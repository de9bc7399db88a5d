/*
 * Consumer that ErrorHandlingCallback hands to ApiClient.handleRedirect. It repeats a POST using
 * the String it receives as the first argument, together with the stored payload and both
 * handlers.
 */
package app.network;

import androidx.core.util.Consumer;

public final class StringResultConsumer implements Consumer {
    public final int kind;
    public final ApiClient apiClient;
    public final Object argument;
    public final BaseNetworkHandler fallbackListener;
    public final BaseNetworkHandler listener;

    public StringResultConsumer(int i, BaseNetworkHandler baseNetworkHandler, BaseNetworkHandler listener2, ApiClient apiClient, Object object) {
        kind = i;
        this.apiClient = apiClient;
        this.argument = object;
        this.fallbackListener = baseNetworkHandler;
        this.listener = listener2;
    }

    @Override
    public final void accept(Object object) {
        // kind 0 sends the payload as a String through postString, and every other kind sends it
        // as an Object through postObject. In both cases the received object must be a String.
        switch (kind) {
            case 0:
                String object2 = (String) this.argument;
                BaseNetworkHandler baseNetworkHandler2 = this.listener;
                String string = (String) object;
                this.apiClient.postString(string, object2, this.fallbackListener, baseNetworkHandler2);
                return;
            default:
                BaseNetworkHandler baseNetworkHandler = this.listener;
                String string2 = (String) object;
                this.apiClient.postObject(string2, this.argument, this.fallbackListener, baseNetworkHandler);
                return;
        }
    }
}
