/*
 * Runs one of two network requests and records their outcome in shared preferences. Kind 0 selects
 * a logical database for a department and saves the chosen department as JSON. Kind 1 asks the
 * version server for updates and stores the check time and the latest release. load builds and
 * sends the request and registers this same object as the handler, so onSuccess and onError cast
 * the generic fields back according to kind0.
 */
package app.configuration;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.json.JsonConverter;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network2.OperationException;
import app.text.MessageFormatter;
import app.update.AppRelease;
import app.update.AppType;
import app.update.AppUpdateInfo;
import app.update.UpdateCheckListener;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.update.model.AppUpdateModel;
import com.jaltetec.didgah.common.version.VersionHelper;

import java.util.ArrayList;

public final class ConfigurationLoadTask extends BaseNetworkHandler {
    /**
     * Set to 0 by the department constructor and 1 by the update-check constructor; every switch
     * treats any value other than 0 as the update check.
     */
    public final int kind0;
    public final Application context;
    /**
     * Holds the DepartmentItem for kind 0 or the UpdateCheckListener for kind 1.
     */
    public final Object callbackTarget;
    /**
     * Holds the success and error listener for kind 0 or the AppType for kind 1.
     */
    public final Object request;
    /**
     * For kind 1 this is the installed version code sent with the update query.
     */
    public final int currentVersionCode;

    /**
     * requestCode is stored in currentVersionCode; onError passes it back as the request code.
     */
    public ConfigurationLoadTask(Application application, Application context, DepartmentItem chipItem, android.support.v4.media.session.DataSource listener, int requestCode) {
        super(application);
        this.kind0 = 0;
        this.context = context;
        this.callbackTarget = chipItem;
        this.request = listener;
        this.currentVersionCode = requestCode;
    }

    @Override // app.network.BaseNetworkHandler
    public final void onSuccess(Object result) {
        switch (this.kind0) {
            case 0:
                String str = (String) result;
                DepartmentItem chipItem = (DepartmentItem) this.callbackTarget;
                Context context = this.context;
                // The department is stored only when a context exists, yet the listener is told of
                // success either way. TextUtils.isEmpty(null) is true, so the default preferences
                // file is used, and a null department stores a null string.
                if (context != null) {
                    (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences((String) null, 0)).edit().putString("key_selected_department", chipItem != null ? new JsonConverter().toJson(chipItem) : null).commit();
                }
                ((android.support.v4.media.session.DataSource) this.request).onSucceeded();
                return;
            default:
                AppUpdateModel model = (AppUpdateModel) result;
                UpdateCheckListener listener = (UpdateCheckListener) this.callbackTarget;
                Application application = this.context;
                if (application != null) {
                    // The check time is stamped before the result is examined, so even a null
                    // model counts as a finished check.
                    long currentTimeMillis = System.currentTimeMillis();
                    (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(application) : application.getSharedPreferences("client_config", 0)).edit().putLong("last_check_update", currentTimeMillis).commit();
                }
                if (model != null) {
                    try {
                        // The installed version code, read from the package manager, is passed to
                        // AppUpdateInfo along with the server model.
                        AppUpdateInfo updateInfo = new AppUpdateInfo(model, application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode);
                        // A forced update resets the stamp to 0, overwriting the time written just
                        // above.
                        if (updateInfo.forceUpdate) {
                            (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(application) : application.getSharedPreferences("client_config", 0)).edit().putLong("last_check_update", 0L).commit();
                        }
                        ArrayList releases = updateInfo.releases;
                        // The first release's version code is stored, or -1 when there are none;
                        // for example, releases headed by version 57 store 57.
                        int latestVersion = TextUtilsExt.isNullOrEmpty(releases) ? -1 : ((AppRelease) releases.get(0)).versionCode;
                        (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(application) : application.getSharedPreferences("client_config", 0)).edit().putInt("key_latest_version", latestVersion).commit();
                        listener.onUpdateChecked(updateInfo);
                        return;
                    } catch (PackageManager.NameNotFoundException exception) {
                        listener.onExceptionOccurred(0, new OperationException(exception));
                        return;
                    }
                } else {
                    // A missing model is reported as null update info, and no latest version is
                    // stored.
                    listener.onUpdateChecked(null);
                    return;
                }
        }
    }

    @Override // app.network.BaseNetworkHandler
    public final void load() {
        switch (this.kind0) {
            case 0:
                String str = ((DepartmentItem) this.callbackTarget).code;
                // The department's code is sent as the departmentGuid query value, and this object
                // serves as both the response and the error handler.
                String url = MessageFormatter.buildString(new StringBuilder(), VersionHelper.baseWebUrl, "/Configuration/Configuration/SelectLogicalDatabase?departmentGuid=", str);
                ApiClient.getInstance(this.context).get(url, this, this);
                return;
            default:
                String string = null;
                Application application = this.context;
                if (application != null) {
                    try {
                        // Any failure reading the device id is ignored, and the id is then sent as
                        // an empty string.
                        string = Settings.Secure.getString(application.getContentResolver(), "android_id");
                    } catch (Exception exception) {
                    }
                }
                AppType appType = (AppType) this.request;
                int sdkInt = Build.VERSION.SDK_INT;
                if (string == null) {
                    string = "";
                }
                String deviceModelName = ApiClient.deviceModelName;
                String cachedVersion = VersionHelper.cachedVersion;
                // Parameters are appended in a fixed order: for version 42, AppType ordinal 1 and
                // SDK 33 the builder holds
                // /versions?CurrentVersionNumber=42&ApplicationIdentifier=1&DeviceOSVersion=33&DeviceIdentifier=
                // before the device id and model name are passed in. Because the ordinal is sent,
                // reordering AppType changes the identifier the server sees.
                StringBuilder sb = new StringBuilder(VersionHelper.serverAddress + "/versions?CurrentVersionNumber=");
                sb.append(this.currentVersionCode);
                sb.append("&ApplicationIdentifier=");
                sb.append(appType.ordinal());
                sb.append("&DeviceOSVersion=");
                sb.append(sdkInt);
                sb.append("&DeviceIdentifier=");
                // The update request uses AppUpdateModel as the response type and a timeout value
                // of 15000.
                ApiClient.getInstance(this.context).getWithTimeout(MessageFormatter.buildString(sb, string, "&DeviceModelName=", deviceModelName), AppUpdateModel.class, this, this, false, 15000);
                return;
        }
    }

    @Override // app.network.BaseNetworkHandler
    public final void onError(Exception error) {
        // For kind 0 the stored request code goes back to the listener; kind 1 always reports code
        // 0 and still stamps the check time, so a failed check counts as done.
        int requestCode = this.currentVersionCode;
        switch (this.kind0) {
            case 0:
                ((android.support.v4.media.session.DataSource) this.request).onExceptionOccurred(requestCode, new OperationException(error));
                return;
            default:
                Application application = this.context;
                if (application != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    (TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(application) : application.getSharedPreferences("client_config", 0)).edit().putLong("last_check_update", currentTimeMillis).commit();
                }
                ((UpdateCheckListener) this.callbackTarget).onExceptionOccurred(0, new OperationException(error));
                return;
        }
    }

    /**
     * Update-check constructor; versionCode is the installed build that load sends to the server.
     */
    public ConfigurationLoadTask(Application application, Application context, UpdateCheckListener listener, int versionCode, AppType appType) {
        super(application);
        this.kind0 = 1;
        this.context = context;
        this.callbackTarget = listener;
        this.currentVersionCode = versionCode;
        this.request = appType;
    }
}
