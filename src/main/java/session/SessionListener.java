/*
 * Receives the outcome of a session token request, as relayed by AuthTokenCallback.
 */
package session;

import app.network2.OperationException;

public interface SessionListener {

    void onSuccess();

    void onError(OperationException exception);

}
