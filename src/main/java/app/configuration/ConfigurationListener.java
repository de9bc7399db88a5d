/*
 * Configuration callback that also accepts a SettingsHolder through onDataLoaded.
 */
package app.configuration;

import com.jaltetec.didgah.common.configuration.Configuration;

public interface ConfigurationListener extends Configuration.ConfigurationCallback {
    void onDataLoaded(SettingsHolder settingsHolder);
}
