/*
 * Bridges a fetched configuration to the app's listener, making sure saved settings exist first.
 * On success it wraps the result and either delivers it at once or hands delivery to a
 * BarcodeSettingsLoader. Errors skip that wrapper and reach the listener directly.
 */
package app.configuration;

import android.app.Activity;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;

import app.network2.OperationException;
import app.settings.SettingsHelper;

public final class ConfigurationFetchCallback extends ConfigurationCallbackWrapper {
    public final Activity activity;
    public final ConfigurationListener listener;

    public ConfigurationFetchCallback(Activity act, ConfigurationListener listener) {
        this.activity = act;
        this.listener = listener;
    }

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onConfigurationFetched(int requestCode, Configuration configuration) {
        ForwardingConfigurationCallback callback = new ForwardingConfigurationCallback(new AppConfiguration(configuration), this.listener);
        // With saved settings present the listener gets the configuration immediately; otherwise
        // the loader receives the wrapper and request code, and delivery is left to it.
        if (SettingsHelper.getSavedSettings(this.activity) != null) {
            callback.deliverConfiguration(requestCode);
        } else {
            BarcodeSettingsLoader loader = new BarcodeSettingsLoader(this.activity, this.activity, callback, requestCode);
            loader.checkAccountAndReload();
        }
    }

    @Override // com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper, com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onExceptionOccurred(int requestCode, OperationException error) {
        this.listener.onExceptionOccurred(requestCode, error);
    }
}
