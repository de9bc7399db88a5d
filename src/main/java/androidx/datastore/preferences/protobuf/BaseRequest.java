package androidx.datastore.preferences.protobuf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import session.AccountUtils;

/**
 * Base of the app's network requests: the request id, the context it runs in, the send hook send()
 * and the error hook reportError(e).
 */
public abstract class BaseRequest implements Response.ErrorListener {
    public int requestId;
    public Object context;

    /** Sends the request. */
    public abstract void send();

    /** Reports a failed request. */
    public abstract void reportError(Exception e);

    /** The application of context, or null without one. */
    public final Application application() {
        if (context instanceof Application) {
            return (Application) context;
        }
        if (context instanceof Activity) {
            return ((Activity) context).getApplication();
        }
        return context instanceof Context ? (Application) ((Context) context).getApplicationContext() : null;
    }

    /**
     * True when the server marked the signed-in account as no longer valid, so it must be
     * removed and the user must sign in again.
     */
    public static boolean isAccountInvalidated(VolleyError error) {
        return error != null && error.networkResponse != null && error.networkResponse.headers != null
                && Boolean.parseBoolean(error.networkResponse.headers.get("AccountInvalidated"));
    }

    /**
     * True when the server's cache time (epoch milliseconds) is later than this account's login
     * time, so the session's cached data is older than the server's and the user must log in again.
     */
    public final boolean isCacheNewerThanLogin(String cacheTime) {
        String loginTime = AccountUtils.getLoginTime((Context) context);
        if (TextUtils.isEmpty(cacheTime) || TextUtils.isEmpty(loginTime)) {
            return false;
        }
        try {
            return Long.parseLong(cacheTime.trim()) > Long.parseLong(loginTime.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
