/*
 * Runs after an AccountManager request finishes, without reading its result. It writes an account
 * value of 0 to the cache provider and broadcasts the mode to every package in
 * AccountUtils.packageNames. When the context is an Activity, it starts the restart intent and
 * finishes that Activity.
 */
package session;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.provider.CacheProviderContract;
import app.util.TextUtilsExt;

public final class LogoutCallback implements AccountManagerCallback<Boolean> {

    public final Context context;
    public final int mode;

    public LogoutCallback(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void run(AccountManagerFuture<Boolean> future) {
        int mode = this.mode;
        Uri contentUri = CacheProviderContract.CONTENT_URI;
        Context context = this.context;
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("account", Integer.valueOf(0));
            // Skipped without a context; the broadcasts below are skipped as well.
            context.getContentResolver().insert(CacheProviderContract.ACCOUNT_URI, values);
        }
        if (context != null) {
            // Notify the other apps of the new mode
            for (String packageName : AccountUtils.packageNames) {
                try {
                    Intent logoutIntent = new Intent("com.jaltetec.didgah.common.COMMON_RECEIVER")
                            .setPackage(packageName)
                            .putExtra("key_mode", mode);
                    context.sendBroadcast(logoutIntent);
                } catch (Exception ignored) {
                }
            }
        }
        if (context instanceof Activity) {
            // Only an Activity can be finished, so other contexts get no restart; the new activity
            // is started before the current one finishes.
            context.startActivity(TextUtilsExt.createRestartIntent(context));
            ((Activity) context).finish();
        }
    }

}
