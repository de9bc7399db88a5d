/*
 * Carries one network request from start to outcome for subclasses that implement load(),
 * onSuccess and onError. execute() or checkAccountAndReload() may show a shared progress dialog
 * and prepare the application, then call send(), which calls load(). The response and error
 * callbacks first unregister the handler from the static pendingHandlers map. They then check
 * account invalidation, cache-clearing and cache-time headers, resend on 408 and sign in again on
 * 401, before reaching onSuccess or reportError. Whether the progress dialog closes on success or
 * on error follows the ProgressMode.
 */
package app.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.VersionHelper;

import session.AccountUtils;
import session.LogoutCallback;
import app.misc.TaggedCallback;
import app.permission.ProgressDialogFragment;
import app.provider.CacheProviderContract;
import app.res.StringResources;
import app.tasks.TaskRunnable;
import app.util.TextUtilsExt;

/**
 * Base for request handlers. Each instance is registered in pendingHandlers under its id until
 * onResponse(...) or onErrorResponse(...) runs, and both paths check session and cache state before reaching onSuccess or
 * handleFailure.
 */
public abstract class BaseNetworkHandler extends androidx.datastore.preferences.protobuf.BaseRequest
        implements Response.Listener {

    /**
     * Incremented once per constructed handler, and the value before the increment becomes
     * requestId, so the first handler gets 0 and the next gets 1.
     */
    public static int nextId = 0;
    public ProgressDialogFragment progressDialog;
    /**
     * Maps requestId to its handler. The static reference keeps each handler reachable from
     * construction until its first response or error.
     */
    public static final SparseArrayCompat pendingHandlers = new SparseArrayCompat();

    /**
     * These four flags are assigned only in the three-argument constructor, which the other two
     * call, and it always sets them to true.
     */
    public final boolean cacheEnabled;
    public final boolean retryOnUnauthorized;
    public final boolean showErrors;
    public final boolean autoLogin;
    public ProgressMode progressMode;

    public BaseNetworkHandler(Context context) {
        this(context, ProgressMode.DO_NOTHING, 0);
    }

    public BaseNetworkHandler(Context context, boolean showProgressDialog) {
        this(context, showProgressDialog ? ProgressMode.DISMISS_AUTOMATICALLY : ProgressMode.DO_NOTHING, 0);
    }

    public BaseNetworkHandler(Context context, ProgressMode progressMode, int flags) {
        this.context = context;
        this.cacheEnabled = true;
        this.retryOnUnauthorized = true;
        this.showErrors = true;
        this.autoLogin = true;
        this.progressMode = progressMode;
        // Store the current handler in the static collection until we get back the response.
        this.requestId = nextId++;
        // A null mode becomes DO_NOTHING here, so later calls such as
        // progressMode.shouldShowProgress() and shouldHideProgressOnError() do not throw
        // NullPointerException.
        if (this.progressMode == null) {
            this.progressMode = ProgressMode.DO_NOTHING;
        }

        // Registered under the id assigned above. Both onResponse(...) and onErrorResponse(...)
        // remove the handler by that same id.
        pendingHandlers.put(this.requestId, this);
    }

    public static void dismissProgressDialog(final FragmentActivity activity) {
        if (activity != null) {
            ProgressDialogFragment progressDialog = (ProgressDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("tag_network_handler_progress_dialog");
            if (progressDialog != null) {
                // Any exception from dismiss() is dropped, so hiding the dialog never interrupts
                // the error or logout path that called it.
                try {
                    progressDialog.dismiss();
                } catch (final Exception ignored) {
                }
            }
        }
    }

    /**
     * Returns null for contexts that are not a FragmentActivity. An existing tagged dialog whose
     * isShowing() is true is reused, so concurrent requests share one dialog.
     */
    public static ProgressDialogFragment showProgressDialog(final Context context) {
        if (!(context instanceof FragmentActivity)) {
            return null;
        }

        final ProgressDialogFragment existingProgressDialog = (ProgressDialogFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("tag_network_handler_progress_dialog");
        if (existingProgressDialog != null && existingProgressDialog.isShowing()) {
            return existingProgressDialog;
        }

        final ProgressDialogFragment newProgressDialog = new ProgressDialogFragment();
        // The title is kept on the fragment because dialog can be null here. Only a non-null
        // dialog gets setMessage directly.
        final String title = newProgressDialog.message = context.getString(StringResources.progress_dialog_title);
        final ProgressDialog dialog = newProgressDialog.dialog;
        if (dialog != null) {
            dialog.setMessage(title);
        }
        // A failed show() is ignored and the fragment is still returned, so the caller keeps a
        // reference that hideProgress can later dismiss.
        try {
            newProgressDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "tag_network_handler_progress_dialog");
        } catch (final Exception ignored) {
        }

        return newProgressDialog;
    }

    public abstract void onSuccess(Object response);

    /** Sends the request (the send hook send()). */
    public abstract void load();

    /** Reports a failed request (the error hook reportError(e)). */
    public abstract void onError(Exception error);

    @Override
    public final void send() {
        load();
    }

    @Override
    public final void reportError(Exception error) {
        onError(error);
    }

    /** Sends the request again, e.g. after a new sign-in. */
    public final void retry() {
        load();
    }

    /** Starts the request; the same as checkAccountAndReload(). */
    public final void execute() {
        checkAccountAndReload();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Remove the current handler from the static collection.
        pendingHandlers.remove(requestId);

        Context context = (Context) this.context;

        if (context == null) {
            return;
        }

        // The checks run in a fixed order: invalidated account, then a ClearCache header
        // containing "true", then CacheTime, then status 408, then 401. A response carrying both
        // ClearCache and CacheTime therefore reloads configuration instead of forcing a logout.
        if (this.autoLogin && androidx.datastore.preferences.protobuf.BaseRequest.isAccountInvalidated(error)) {
            this.hideProgress();
            this.removeAccount(1);
            return;
        }

        if (cacheEnabled && error != null && error.networkResponse != null && error.networkResponse.headers != null && error.networkResponse.headers.get("ClearCache") != null && ((String) error.networkResponse.headers.get("ClearCache")).contains("true")) {
            this.hideProgress();

            Application application = application();
            if (application == null) {
                return;
            }

            ((BaseApplication) application).clearData(false, true);
            AccountUtils.notifyAccountEvent(application, "config_changed", ((BaseApplication) application).getAccountInfo());

            // The cache-clearing path never calls handleFailure. Instead, the request is restarted
            // through a ConfigReloader built from this handler and context.
            ConfigReloader configReloader = new ConfigReloader(this, context);
            configReloader.checkAccountAndReload();
            return;
        }

        boolean shouldLogout = error != null
                && error.networkResponse != null
                && error.networkResponse.headers != null
                && this.isCacheNewerThanLogin(error.networkResponse.headers.get("CacheTime"));

        if (shouldLogout) {
            this.hideProgress();
            this.forceLogout();
        } else if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 408) {
            this.send();
        } else if (retryOnUnauthorized && error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            final String accountName = AccountUtils.getAccountName(context);
            // With no stored account name there is nothing to sign in with, so the request fails
            // through handleFailure instead of being retried.
            if (accountName != null) {
                AccountUtils.login(context, accountName, new TaggedCallback(18, this));
            } else {
                this.handleFailure(new IllegalStateException("There is no account name. Cannot login."));
            }
        } else {
            this.handleFailure(error);
        }
    }

    public final void checkAccountAndReload() {
        final Context context = (Context) this.context;
        if (context == null) {
            return;
        }

        if (this.progressMode.shouldShowProgress()) {
            progressDialog = showProgressDialog(context);
        }

        final Account account = AccountUtils.getAccount(context);
        // parseBoolean is true only for "true" in any letter case, so a missing login_in_progress
        // value counts as false. Example: an account whose value is "true" skips
        // BaseApplication.prepare and only initializes VersionHelper when VersionHelper.instance
        // is still null.
        if ((account == null) || !Boolean.parseBoolean(AccountManager.get(context).getUserData(account, "login_in_progress"))) {
            BaseApplication.prepare((Application) context.getApplicationContext());
        } else if (VersionHelper.instance == null) {
            VersionHelper.init((Application) context.getApplicationContext());
        }

        // send() runs whichever preparation branch was taken, as long as context is non-null.
        this.send();
    }

    /**
     * Prefers this handler's own dialog and falls back to the tagged dialog only when context is a
     * FragmentActivity.
     */
    public final void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        } else if (context instanceof FragmentActivity) {
            dismissProgressDialog((FragmentActivity) context);
        }
    }

    public final void removeAccount(int removeAccountReason) {
        final Context context = (Context) this.context;
        if (context != null) {
            // Reason 2 also inserts an empty row into RESET_URI. Any reason that finds an account
            // inserts account=1 into ACCOUNT_URI and removes the account with a LogoutCallback.
            // The calls in this class pass 1.
            if (removeAccountReason == 2) {
                final ContentValues contentValues = new ContentValues();
                context.getContentResolver().insert(CacheProviderContract.RESET_URI, contentValues);
            }

            final AccountManager accountManager = AccountManager.get(context);
            final Account account = AccountUtils.getAccount(context);
            if (account != null) {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("account", 1);
                context.getContentResolver().insert(CacheProviderContract.ACCOUNT_URI, contentValues);

                accountManager.removeAccount(account,
                        new LogoutCallback(context, removeAccountReason), null);
            }
        }
    }

    public final void forceLogout() {
        final Context context = (Context) this.context;

        final Application application = application();
        // Everything here, including opening the login screen and finishing the activity, is
        // skipped when application() returns null. clearData gets true for both arguments, while
        // the ClearCache path in onErrorResponse passes false first.
        if (application != null) {
            ((BaseApplication) application).clearData(true, true);
            AccountUtils.notifyAccountEvent(application, "force_logout", ((BaseApplication) application).getAccountInfo());

            if (context != null) {
                Intent loginIntent = TextUtilsExt.createLoginIntent(context);
                context.startActivity(loginIntent);
            }

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Runs before onSuccess. An invalidated account with autoLogin removes the account, and
     * isCacheNewerThanLogin(cacheTime) forces a logout. onSuccess runs only when neither applies.
     */
    public final void handleSuccess(Object response) {
        if (autoLogin && ApiClient.accountInvalidated) {
            removeAccount(1);
            return;
        }

        // accountInvalidated and cacheTime are static fields on ApiClient, shared by all handlers
        // rather than tied to this particular response.
        if (this.isCacheNewerThanLogin(ApiClient.cacheTime)) {
            forceLogout();
            return;
        }

        onSuccess(response);
    }

    public final void handleFailure(Exception error) {
        // Whether the dialog closes on error depends on the mode. The error reaches reportError() either
        // way.
        if (progressMode.shouldHideProgressOnError()) {
            hideProgress();
        }

        reportError(error);
    }

    @Override
    public final void onResponse(final Object response) {
        // Remove the current handler from the static collection.
        pendingHandlers.remove(requestId);

        Context context = (Context) this.context;
        // After unregistering, a null context ends processing here, so neither onSuccess nor any
        // dialog handling runs for this response.
        if (context == null) {
            return;
        }

        // In hide-on-ok mode the response goes through a TaskRunnable posted 500 ms later on the
        // main looper. Otherwise handleSuccess runs at once on the calling thread.
        if (this.progressMode.shouldHideProgressOnOk()) {
            // Hand the response over on the main looper after a short delay.
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(2, this, response), 500);
        } else {
            handleSuccess(response);
        }
    }
}
