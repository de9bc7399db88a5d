/*
 * Starts the app's configuration download for an activity and wraps the library configuration
 * type. fetchConfiguration sets up asset and version state, requests access codes for the
 * fixed-assets group, and routes the result through ConfigurationFetchCallback to the caller's
 * listener.
 */
package app.configuration;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.VersionGroup;
import com.jaltetec.didgah.common.version.VersionHelper;

import app.assets.FixedAssetsController;
import app.error.AppVersionConstants;
import app.text.MessageFormatter;

public final class AppConfiguration extends Configuration {
    public static void fetchConfiguration(int requestCode, FragmentActivity activity, NoOpConfigurationCallback listener) {
        Application application = activity.getApplication();
        ConfigurationFetchCallback callback = new ConfigurationFetchCallback(activity, listener);
        FixedAssetsController.create(activity.getApplication());
        Application versionApplication = activity.getApplication();
        // Version data is initialized only while no version is cached, so repeated fetches skip
        // it.
        if (VersionHelper.cachedVersion == null) {
            VersionHelper.initialize(versionApplication);
        }
        VersionGroup group = VersionGroup.FIXED_ASSETS;
        int maxVersionCode = AppVersionConstants.MAX_VERSION_CODE;
        // The access-code endpoint is built on the cached base web URL, and a single request for
        // the fixed-assets group is sent with it.
        String url = MessageFormatter.buildString(new StringBuilder(), VersionHelper.baseWebUrl, "/Configuration/Configuration/AccessCodes");
        AccessCode.AccessCodeRequest[] requestArr = {new AccessCode.AccessCodeRequest(group, url)};
        Configuration.getConfiguration(requestCode, activity, application, callback, requestArr);
    }

    /**
     * Wraps a fetched configuration by handing it to the library constructor.
     */
    public AppConfiguration(Configuration configuration) {
        super(configuration);
    }
}
