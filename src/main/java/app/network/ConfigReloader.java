/*
 * Connects a BaseNetworkHandler to the library's configuration fetch. checkAccountAndReload starts
 * the fetch with this object as its callback. The fetch's result then comes back to the handler:
 * success goes to the handler's own checkAccountAndReload and an error to its handleFailure.
 */
package app.network;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.version.VersionGroup;
import com.jaltetec.didgah.common.version.VersionHelper;

import app.network2.OperationException;

/**
 * After the server cleared its cache: fetches the configuration again, then repeats the
 * handler's request; an error goes to the handler's failure path.
 */
public final class ConfigReloader extends ConfigurationCallbackWrapper {
    public final BaseNetworkHandler handler;
    public final Context context;

    public ConfigReloader(BaseNetworkHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void checkAccountAndReload() {
        // Builds one access-code request per VersionGroup constant, all pointing at the same
        // AccessCodes address, so a new group is requested without changing this loop.
        VersionGroup[] groups = VersionGroup.values();
        AccessCode.AccessCodeRequest[] requests = new AccessCode.AccessCodeRequest[groups.length];
        for (int i = 0; i < groups.length; i++) {
            requests[i] = new AccessCode.AccessCodeRequest(groups[i], VersionHelper.baseWebUrl + "/Configuration/Configuration/AccessCodes");
        }
        // Request code 0 is the value passed back to the callbacks, which ignore it. The activity
        // is passed only when the context is a FragmentActivity; any other context is passed as
        // null.
        Configuration.getConfiguration(0, context instanceof FragmentActivity ? (FragmentActivity) context : null,
                handler.application(), this, requests);
    }

    @Override
    public void onConfigurationFetched(int requestCode, Configuration configuration) {
        // The handler's own checkAccountAndReload is called here, not this object's, so a
        // successful fetch does not start another configuration fetch.
        handler.checkAccountAndReload();
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        handler.handleFailure(exception);
    }
}
