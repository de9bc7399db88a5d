/*
 * Sends a command status change to the server and, when local is set, also writes it to the device
 * database through StatusUpdateTask. load issues the request with this object as both result
 * listeners. onSuccess or onError then decides what follows.
 */
package app.command;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.error.AssetErrorHandler;
import app.network.ApiClient;
import app.network2.OperationException;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.VersionHelper;

/**
 * Change status on both server and device when possible
 */
public final class CommandStatusTask extends AssetErrorHandler {

    public final Command2 command;
    public final boolean local;
    public final CommandStatus status;
    public final CommandCallback callback;
    public final int commandId;
    public final Activity activity;

    public CommandStatusTask(Command2 command, FragmentActivity activity, boolean withProgressDialog, boolean local,
                      CommandStatus status, CommandCallback callback, int commandId, Activity activity1) {
        super(activity, withProgressDialog);
        this.command = command;
        this.local = local;
        this.status = status;
        this.callback = callback;
        this.commandId = commandId;
        this.activity = activity1;
    }

    @Override
    public final void load() {
        String guid = command.guid;
        int statusValue = status.getModelValue();

        // The server receives the status model value, whereas StatusUpdateTask stores the enum
        // ordinal.
        String url = VersionHelper.serverUrl + "/Command/Command/ChangeCommandStatus?CommandGuid=" + guid + "&commandStatus=" + statusValue;

        ApiClient.getInstance(activity).request(url, "", this, this);
    }

    @Override
    public final void onError(Exception exception) {
        // After a failed request the device is still updated when local is set, and the error is
        // reported either way. The callback can therefore receive both an error and a later
        // completion.
        if (local) {
            new StatusUpdateTask(command, (BaseApplication) activity.getApplication(), callback, commandId, activity.getApplication(), status, callback, commandId).execute();
        }

        callback.onExceptionOccurred(commandId, new OperationException(exception));
    }

    @Override
    public final void onSuccess(Object response) {
        // Without local, only the in-memory command changes. With local, StatusUpdateTask sets the
        // status and calls complete once its database write succeeds.
        if (!local) {
            command.status = status;

            callback.complete(commandId);
            return;
        }

        new StatusUpdateTask(command, (BaseApplication) activity.getApplication(), callback, commandId, activity.getApplication(), status, callback, commandId).execute();
    }
}
