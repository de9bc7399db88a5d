/*
 * Adapts download and import callbacks to an ImportCoordinator in one of two modes, fixed by which
 * constructor was used. Mode 0 wraps exceptions before passing them on. For a loaded command, it
 * starts an import only when the command's guid matches the command guid saved in settings. Mode 1
 * forwards progress, running state and exceptions unchanged. startTasks works in either mode.
 */
package app.command;

import android.app.Application;

import androidx.appcompat.widget.ImportCoordinator;

import app.configuration.ImportTask;
import download.DownloadCallback;
import app.error.ServerErrorDisplay;
import app.export.ExportDataType;
import app.network2.OperationException;
import app.settings.SettingsHelper;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.List;

public final class CommandCallbackProxy extends DownloadCallback {

    // 0: wraps errors and imports loaded commands, 1: forwards progress and running state
    public final int mode;
    public final ImportCoordinator callback;
    public final Application application;

    /**
     * Taking application first selects mode 0.
     */
    public CommandCallbackProxy(Application application, ImportCoordinator callback) {
        super(0);
        this.mode = 0;
        this.application = application;
        this.callback = callback;
    }

    /**
     * Taking the callback first selects mode 1.
     */
    public CommandCallbackProxy(ImportCoordinator callback, Application application) {
        super(0);
        this.mode = 1;
        this.callback = callback;
        this.application = application;
    }

    @Override
    public boolean isRunning(int type) {
        if (mode == 1)
            return callback.callback.isRunning(type);
        // Mode 0 falls back to the DownloadCallback behaviour.
        return super.isRunning(type);
    }

    @Override
    public final void onExceptionOccurred(int type, OperationException e) {
        if (mode == 0) {
            callback.onExceptionOccurred(type, new OperationException(e));
            return;
        }
        callback.onExceptionOccurred(type, e);
    }

    @Override
    public void onCommandLoaded(Command2 command) {
        if (mode != 0)
            return;

        // Case is ignored in the comparison. A mismatch reports server error 1000 on type 0
        // instead of importing.
        if (!TextUtilsExt.equalsIgnoreCase(SettingsHelper.getInstance(application).commandGuid, command.guid)) {
            OperationException e = new OperationException("", -1);
            e.serverError = ServerErrorDisplay.createServerError(1000);
            callback.onExceptionOccurred(0, e);
            return;
        }

        // This proxy is passed as both listeners of the import task.
        new ImportTask(command, (BaseApplication) application, this, application, this, 16).execute();
    }

    public void startTasks(List tasks) {
        // A call made while the coordinator's callback reports type 0 as running starts nothing.
        if (!callback.callback.isRunning(0))
            new ImportTask((BaseApplication) application, this, tasks, application, this, 21).execute();
    }

    @Override
    public void onProgress(int type, ExportDataType dataType, float value) {
        if (mode == 1)
            callback.onProgress(type, dataType, value);
    }

}
