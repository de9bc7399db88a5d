package com.jaltetec.didgah.common.configuration;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.preferences.ReconfigurationCallback;
import com.jaltetec.didgah.common.version.VersionGroup;
import com.jaltetec.didgah.common.version.VersionHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.common.AppModule;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network.ProgressMode;
import app.network2.ExceptionListener;
import app.network2.OperationException;
import app.provider.CacheProviderContract;

/**
 * The signed-in user's configuration on the server: the access codes of each server module and
 * the cached lists (priorities, softwares, staffs, hot keys, staff groups, file type rules).
 */
public class Configuration {
    public List priorities;
    public List availableSoftware;
    public List staffs;
    public List hotKeys;
    public List staffGroups;
    public FileTypeValidationInfo fileTypeValidationInfo;
    public HashMap<VersionGroup, AccessCode[]> accessCodes = new HashMap<>();

    public enum AccessResult {
        HAS_FULL_ACCESS,
        HAS_NOT_ACCESS,
        HAS_NOT_SUBSCRIPTION
    }

    /** Answers of the configuration requests; each carries the caller's request code. */
    public interface ConfigurationCallback extends ExceptionListener {
        void onAccessCodesFetched(int requestCode, AccessCode accessCode);

        void onConfigurationFetched(int requestCode, Configuration configuration);

        void onFileTypeValidationInfoFetched(int requestCode, FileTypeValidationInfo fileTypeValidationInfo);

        void onHotKeysFetched(int requestCode, List list);

        void onPrioritiesFetched(int requestCode, List list);

        void onReConfigurationDone(int requestCode);

        void onSoftwaresFetched(int requestCode, List list);

        void onStaffGroupsFetched(int requestCode, List list);

        void onStaffsFetched(int requestCode, List list);

        void onStandardRequestSent(int requestCode);

        void onUserTrialRegistered(int requestCode, boolean success);
    }

    public Configuration() {
    }

    public Configuration(Configuration other) {
        if (other != null) {
            priorities = other.priorities;
            availableSoftware = other.availableSoftware;
            staffs = other.staffs;
            hotKeys = other.hotKeys;
            staffGroups = other.staffGroups;
            fileTypeValidationInfo = other.fileTypeValidationInfo;
            accessCodes = other.accessCodes != null ? new HashMap<>(other.accessCodes) : new HashMap<>();
        }
    }

    /** True when the server granted code in the group's module. */
    public boolean hasAccess(VersionGroup group, int code) {
        AccessCode[] codes = accessCodes != null ? accessCodes.get(group) : null;
        if (codes != null) {
            for (AccessCode accessCode : codes) {
                if (accessCode != null && accessCode.code == code) {
                    return accessCode.hasAccess;
                }
            }
        }
        return false;
    }

    public void clearAccessCodes() {
        accessCodes = new HashMap<>();
    }

    /**
     * Asks each request's address for its module's access codes (one after another) and the
     * server for its file type rules, then keeps the configuration in the shared provider and
     * hands it to callback.
     */
    public static void getConfiguration(int requestCode, FragmentActivity activity, Application application,
                                        ConfigurationCallback callback, AccessCode.AccessCodeRequest... requests) {
        new Request(activity != null ? activity : application, 0, requestCode, callback, requests, 0, new Configuration(), null).checkAccountAndReload();
    }

    /**
     * Drops the configuration and cached data kept for the session, so the next start fetches
     * them again, then reports onReConfigurationDone.
     */
    public static void reConfiguration(int requestCode, FragmentActivity activity, ReconfigurationCallback callback) {
        ((BaseApplication) activity.getApplication()).clearData(false, true);
        callback.onReConfigurationDone(requestCode);
    }

    /** Asks the server to register a trial of module for the signed-in user. */
    public static void registerUserTrial(int requestCode, FragmentActivity activity, ConfigurationCallback callback, AppModule module) {
        new Request(activity, 1, requestCode, callback, null, 0, null, Collections.singletonMap("Module", String.valueOf(module))).checkAccountAndReload();
    }

    /** Asks the server for the standard version of the app. */
    public static void sendStandardVersionRequest(int requestCode, FragmentActivity activity, ConfigurationCallback callback) {
        new Request(activity, 2, requestCode, callback, null, 0, null, Collections.emptyMap()).checkAccountAndReload();
    }

    /**
     * One configuration request: kind 0 fetches the access codes of requests[index] into
     * configuration, then 3 the file types the server accepts; 1 registers a trial, 2 sends the
     * standard-version request.
     */
    private static final class Request extends BaseNetworkHandler {
        final int kind;
        final int requestCode;
        final ConfigurationCallback callback;
        final AccessCode.AccessCodeRequest[] requests;
        final int index;
        final Configuration configuration;
        final Object body;

        Request(Context context, int kind, int requestCode, ConfigurationCallback callback,
                AccessCode.AccessCodeRequest[] requests, int index, Configuration configuration, Object body) {
            super(context, kind == 0 || kind == 3 ? ProgressMode.DO_NOTHING : ProgressMode.DISMISS_AUTOMATICALLY, 0);
            this.kind = kind;
            this.requestCode = requestCode;
            this.callback = callback;
            this.requests = requests;
            this.index = index;
            this.configuration = configuration;
            this.body = body;
        }

        @Override
        public void load() {
            Context context = (Context) this.context;
            if (kind == 0) {
                if (requests == null || index >= requests.length) {
                    new Request(context, 3, requestCode, callback, requests, index, configuration, null).load();
                    return;
                }
                ApiClient.getInstance(context).get(requests[index].url, AccessCode[].class, this, this);
            } else if (kind == 3) {
                ApiClient.getInstance(context).get(VersionHelper.serverAddress + "/Configuration/Configuration/GetFileTypeValidationInfo",
                        FileTypeValidationInfo.class, this, this);
            } else {
                String path = kind == 1 ? "/Configuration/Configuration/RegisterUserTrial" : "/Configuration/Configuration/SendStandardVersionRequest";
                ApiClient.getInstance(context).post(VersionHelper.serverAddress + path, body, this, this);
            }
        }

        @Override
        public void onSuccess(Object response) {
            if (kind == 0) {
                configuration.accessCodes.put(requests[index].group, (AccessCode[]) response);
                // The module's version, under the name BarcodeHelper.getVersion reads.
                PreferenceManager.getDefaultSharedPreferences((Context) context).edit()
                        .putString("key_server_version_" + requests[index].group.name(), ApiClient.serverVersion).commit();
                new Request((Context) context, 0, requestCode, callback, requests, index + 1, configuration, null).load();
            } else if (kind == 3) {
                configuration.fileTypeValidationInfo = (FileTypeValidationInfo) response;
                CacheProviderContract.saveConfiguration((Context) context, configuration);
                callback.onConfigurationFetched(requestCode, configuration);
            } else if (kind == 1) {
                callback.onUserTrialRegistered(requestCode, true);
            } else {
                callback.onStandardRequestSent(requestCode);
            }
        }

        @Override
        public void onError(Exception error) {
            callback.onExceptionOccurred(requestCode, new OperationException(error));
        }
    }
}
