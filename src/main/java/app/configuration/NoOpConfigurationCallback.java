/*
 * Gives the configuration callbacks empty bodies, so subclasses override only what they need. Most
 * of them are final, which leaves onDataLoaded and onConfigurationFetched as the overridable
 * hooks. onExceptionOccurred is not implemented here; ForwardingConfigurationCallback supplies it.
 */
package app.configuration;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;

import java.util.List;

public abstract class NoOpConfigurationCallback implements ConfigurationListener {
    /**
     * Overridable; ignores loaded settings by default.
     */
    @Override // app.configuration.ConfigurationListener
    public void onDataLoaded(SettingsHolder settingsHolder) {}

    /**
     * Final and empty, so access codes reaching any subclass of this class are dropped.
     */
    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onAccessCodesFetched(int requestCode, AccessCode accessCode) {}

    /**
     * Overridable; a subclass that does not override it discards fetched configurations, as
     * ForwardingConfigurationCallback does.
     */
    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public void onConfigurationFetched(int requestCode, Configuration configuration) {}

    /**
     * Final and empty like the remaining fetch and event callbacks below, so no subclass can react
     * to these results.
     */
    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onFileTypeValidationInfoFetched(int requestCode, FileTypeValidationInfo fileTypeValidationInfo) {}

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onHotKeysFetched(int requestCode, List list) {}

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onPrioritiesFetched(int requestCode, List list) {}

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onReConfigurationDone(int requestCode) {}

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onSoftwaresFetched(int requestCode, List list) {}

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onStaffGroupsFetched(int requestCode, List list) {}

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onStaffsFetched(int requestCode, List list) {}

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onStandardRequestSent(int requestCode) {}

    @Override // com.jaltetec.didgah.common.configuration.Configuration.ConfigurationCallback
    public final void onUserTrialRegistered(int requestCode, boolean success) {}
}
