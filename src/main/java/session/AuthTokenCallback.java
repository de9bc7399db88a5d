/*
 * Turns the result of an AccountManager getAuthToken request into one SessionListener call: a
 * non-empty authtoken means onSuccess, and anything else means an OperationException.
 */
package session;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;
import android.text.TextUtils;

import app.network2.OperationException;

import java.io.IOException;

public final class AuthTokenCallback implements AccountManagerCallback<Bundle> {

    public final SessionListener listener;

    public AuthTokenCallback(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run(AccountManagerFuture<Bundle> future) {
        try {
            // The callback runs once the request has finished, so getResult returns without
            // waiting and rethrows any failure.
            Bundle result = future.getResult();
            // An empty or missing token is still an error, with code -1.
            if (!TextUtils.isEmpty(result.getString("authtoken")))
                this.listener.onSuccess();
            else
                this.listener.onError(new OperationException("Session id is null", -1));
        }
        catch (OperationCanceledException | AuthenticatorException | IOException ex) {
            // The exception message picks the code: LOGIN_IN_PROGRESS gives 2000 and any other
            // gives -1, and NETWORK_NOT_CONNECTED also marks the error as a timeout.
            if (TextUtils.equals(ex.getMessage(), "LOGIN_IN_PROGRESS"))
                this.listener.onError(new OperationException("LOGIN_IN_PROGRESS", 2000));
            else {
                OperationException operationException = new OperationException(ex.getMessage(), -1);
                operationException.isTimeout = TextUtils.equals(ex.getMessage(), "NETWORK_NOT_CONNECTED");
                this.listener.onError(operationException);
            }
        }
    }

}
