/*
 * Links one command's paged downloads to an ImportCoordinator. PagedLoadTask calls
 * onLocationsLoaded or onResponsiblesLoaded with the gathered models, and each starts a
 * CommandBatchTask for that list. Running checks, errors and progress are passed straight on to
 * the listener and its callback. Each override switches on kind, but every branch makes the same
 * call, so kind does not change behaviour.
 */
package app.command;

import android.app.Application;

import androidx.appcompat.widget.ImportCoordinator;

import download.DownloadCallback;
import app.export.ExportDataType;
import app.network2.OperationException;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.List;

public final class CommandLoadCallback extends DownloadCallback {
    public final Application application;
    public final Command2 command;
    public final int kind;
    public final ImportCoordinator listener;

    public CommandLoadCallback(final ImportCoordinator listener, final Application application, final Command2 command, final int kind) {
        super(0);
        this.kind = kind;
        this.listener = listener;
        this.application = application;
        this.command = command;
    }

    /**
     * No batch is started while the CommandCallback reports request 0 as running. The last
     * CommandBatchTask argument selects locations (0) or responsibles (1).
     */
    public void onLocationsLoaded(final List models) {
        if (listener.callback.isRunning(0))
            return;

        // command.id is passed on as the batch's command id; a Command2 built from a CommandModel
        // keeps id 0 unless it is set elsewhere. The application must be a BaseApplication, or the
        // cast throws a ClassCastException.
        new CommandBatchTask((BaseApplication) application, this, models, application, command.id, this, 0).execute();
    }

    public void onResponsiblesLoaded(final List models) {
        if (listener.callback.isRunning(0))
            return;

        // Uses the same guard as onLocationsLoaded; this batch gets the responsible models.
        new CommandBatchTask((BaseApplication) application, this, models, application, command.id, this, 1).execute();
    }

    @Override
    public boolean isRunning(final int requestId) {
        switch (kind) {
            default:
                return listener.callback.isRunning(requestId);
            case 0:
                return listener.callback.isRunning(requestId);
        }
    }

    @Override
    public void onExceptionOccurred(final int requestId, final OperationException exception) {
        switch (kind) {
            default:
                listener.onExceptionOccurred(requestId, exception);
                return;
            case 0:
                listener.onExceptionOccurred(requestId, exception);
                return;
        }
    }

    @Override
    public void onProgress(final int requestId, final ExportDataType type, final float progress) {
        switch (kind) {
            default:
                // Progress goes to listener.onProgress, and the type tells which list it belongs to.
                listener.onProgress(requestId, type, progress);
                return;
            case 0:
                listener.onProgress(requestId, type, progress);
                return;
        }
    }
}
