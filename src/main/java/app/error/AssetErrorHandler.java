/*
 * Intercepts network errors for handlers tied to a Context. When the server error carries the
 * fixed reference GUID with reference code 8, the handler drops its pending registration. For an
 * Activity or Application context it then either removes the account (auto-login with an
 * invalidated account) or reloads configuration from the stored department item through a
 * ConfigurationLoadTask, whose mode-0 AssetGuardianCallback calls back into this handler. Any
 * other error, and the same error with another context type or no stored item, goes to the base
 * handler.
 */
package app.error;

import app.configuration.AssetGuardian;
import app.configuration.DepartmentItem;
import app.configuration.ConfigurationLoadTask;
import app.network.BaseNetworkHandler;
import app.network2.OperationException;
import app.util.TextUtilsExt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.datastore.preferences.protobuf.BaseRequest;

import com.jaltetec.didgah.common.async.AsyncOperationException;

import app.settings.SettingsHelper;

import java.util.HashMap;

import com.android.volley.VolleyError;

public abstract class AssetErrorHandler extends BaseNetworkHandler {
    public AssetErrorHandler(Context activity) {
        super(activity);
    }

    public AssetErrorHandler(Context activity, boolean autoLogin) {
        super(activity, autoLogin);
    }

    @Override
    public final void onErrorResponse(VolleyError networkResponse) {
        Context callerContext = (Context) this.context;
        OperationException operationException = new OperationException(networkResponse);
        AsyncOperationException.ServerError serverError = operationException.serverError;
        if (serverError != null && TextUtilsExt.equalsIgnoreCase(serverError.referenceSoftwareGuid, "4de9e389-539d-4653-81d2-af2baf6a2a0e")
                && operationException.serverError.referenceCode == 8) {
            // Removed before the context checks, so a null context ends the call silently with the
            // request no longer tracked.
            BaseNetworkHandler.pendingHandlers.remove(this.requestId);
            if (callerContext == null) {
                return;
            }
            boolean isActivity = callerContext instanceof Activity;
            if (!isActivity && !(callerContext instanceof Application)) {
                super.onErrorResponse(networkResponse);
                return;
            }
            if (this.autoLogin && BaseRequest.isAccountInvalidated(networkResponse)) {
                this.hideProgress();
                this.removeAccount(1);
                return;
            }
            DepartmentItem preferenceData = SettingsHelper.getStoredItem(callerContext);
            // With no stored item the reload cannot run, so control falls through to the base
            // error handling below.
            if (preferenceData != null) {
                Application application = isActivity ? ((Activity) callerContext).getApplication() : (Application) callerContext;
                AssetGuardianCallback callback = new AssetGuardianCallback(0, this);
                HashMap idsByGuid = AssetGuardian.idsByGuid;
                ConfigurationLoadTask task = new ConfigurationLoadTask(application, application, preferenceData, callback, 0);
                task.execute();
                return;
            }
        }
        super.onErrorResponse(networkResponse);
    }
}
