/*
 * Applies cache validation results to the stored configuration and then passes them on. Header
 * lookup, clearing and the storage question go straight to the ConfigCacheCallback delegate. When
 * validation reports invalid keys, the configuration JSON is read from the content provider, each
 * matching section is set to null and the result is saved back. An invalid staff key also
 * refreshes account data and sends a config change event. The delegate receives the validation
 * result last.
 */
package cache;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import app.common.AppModule;
import app.error.ConfigCacheCallback;
import app.provider.CacheProviderContract;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import session.AccountUtils;

public final class CacheValidationListener extends DefaultCacheListener {

    public final Application application;
    public final ConfigCacheCallback delegate;

    public CacheValidationListener(Application app, ConfigCacheCallback configCacheCallback) {
        this.application = app;
        this.delegate = configCacheCallback;
    }

    @Override
    public ClientCacheDataHeader getHeader(Context context, String key) {
        return delegate.getHeader(context, key);
    }

    @Override
    public void clearCache(Context context, String key) {
        delegate.clearCache(context, key);
    }

    @Override
    public boolean isUsingCustomStorage(String key) {
        return delegate.isUsingCustomStorage(key);
    }

    @Override
    public void onCacheHeadersValidated(int requestCode, List<String> invalidKeys) {
        Context context = this.application;
        // Drops the invalidated parts from the stored configuration
        if (context != null && invalidKeys != null && !invalidKeys.isEmpty()) {
            // Only the first column of the first row is read; a cursor with no rows is closed in
            // the else branch below.
            Cursor cursor = context.getContentResolver().query(CacheProviderContract.CONFIGURATION_URI, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String json = cursor.getString(0);
                    // Closed before parsing, so a JSON failure later cannot leave the cursor open.
                    cursor.close();
                    if (json != null) {
                        try {
                            // Malformed JSON is caught below, and the stored configuration is then
                            // left untouched.
                            Configuration configuration = new Gson().fromJson(json, Configuration.class);
                            if (invalidKeys.contains("key_priorities")) {
                                configuration.priorities = null;
                            }
                            if (invalidKeys.contains("key_softwares")) {
                                configuration.availableSoftware = null;
                            }
                            if (invalidKeys.contains("key_staffs")) {
                                // Staff data and the access codes are cleared together.
                                configuration.staffs = null;
                                configuration.clearAccessCodes();
                            }
                            if (invalidKeys.contains("key_hot_keys")) {
                                configuration.hotKeys = null;
                            }
                            if (invalidKeys.contains("key_staff_groups")) {
                                configuration.staffGroups = null;
                            }
                            if (invalidKeys.contains("key_file_types_validation_info")) {
                                configuration.fileTypeValidationInfo = null;
                            }
                            // Saved even when no key matched a section; for example a list holding
                            // only "key_signatures" nulls nothing but still rewrites the
                            // configuration.
                            CacheProviderContract.saveConfiguration(context, configuration);
                        } catch (JsonSyntaxException ignored) {
                        }
                    }
                } else {
                    cursor.close();
                }
            }
        }
        // Runs whether or not the configuration was found, parsed or saved above.
        if (invalidKeys != null && invalidKeys.contains("key_staffs")) {
            BaseApplication baseApplication = (BaseApplication) context;
            baseApplication.refreshAccountData(false, true);
            AppModule[] modules = {baseApplication.getAppModule()};
            if (context != null) {
                AccountUtils.notifyAccountEvent(context, "config_changed", modules);
            }
        }
        // The delegate gets the same list it would have got without the cleanup, including null or
        // empty lists.
        this.delegate.onCacheHeadersValidated(requestCode, invalidKeys);
    }
}
