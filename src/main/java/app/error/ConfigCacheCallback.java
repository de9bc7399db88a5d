/*
 * Reacts to validated cached configuration headers by flagging the main activity for sync and
 * continuing its account-ready flow.
 */
package app.error;

import com.jaltetec.didgah.common.configuration.CommonConfigurationClientCachedDataCallback;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;

import java.util.List;

public final class ConfigCacheCallback extends CommonConfigurationClientCachedDataCallback {

    public final MainActivity activity;

    public ConfigCacheCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onCacheHeadersValidated(int statusCode, List headers) {
        MainActivity mainActivity = this.activity;
        // Set before onAccountReady runs, so the flag is already raised during that call.
        mainActivity.needsSync = true;
        mainActivity.onAccountReady();
    }
}
