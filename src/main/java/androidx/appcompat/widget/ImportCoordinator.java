package androidx.appcompat.widget;

import android.app.Application;
import android.support.v4.media.session.DataSource;

import app.asset.CallbackWrapper;
import app.asset.LoaderState;
import app.command.Command2;
import app.command.CommandCallback;
import app.command.CommandCallbackProxy;
import app.configuration.AssetItemsLoader;
import app.export.ExportDataType;
import app.network2.ExceptionListener;
import app.network2.OperationException;
import app.service.CommandCounts;
import app.settings.SettingsHelper;

/**
 * Runs one import from a data source: the base-information counts, then the command and its
 * counts, then conflict statuses, asset groups, items, guardians, cost centres, locations,
 * responsibles and assets, then the command's locations, responsibles and responsible assets.
 * Each step reports progress per data type to the UI callback and starts nothing once it reports
 * the import cancelled.
 */
public final class ImportCoordinator implements ExceptionListener {

    /** The command counts. */
    public CommandCounts counts;
    /** The imported command. */
    public Command2 command;
    /** The UI callback. */
    public final CommandCallback callback;
    public final Application application;
    /** The data source. */
    public final DataSource dataSource;
    public LoaderState state;

    public ImportCoordinator(DataSource loader, CommandCallback callback, Application application) {
        this.dataSource = loader;
        this.callback = callback;
        this.application = application;
    }

    /** The base-information counts arrived: load the command next. */
    public final void onBaseCountsLoaded(LoaderState state) {
        if (isCancelled(0))
            return;
        this.state = state;
        dataSource.loadCommand(application, new CommandCallbackProxy(application, this));
    }

    /** The command was stored: load its counts. */
    public final void onCommandLoaded(Command2 command) {
        this.command = command;
        if (isCancelled(0))
            return;
        dataSource.loadCommandCounts(application, this, command.guid);
    }

    /** The command counts arrived: start the base information with the conflict statuses. */
    public final void onCommandCountsLoaded(CommandCounts counts) {
        this.counts = counts;
        if (isCancelled(0))
            return;
        CallbackWrapper importer = new CallbackWrapper(this, application, dataSource, state, SettingsHelper.getBarcodeSettings(application));
        dataSource.loadConflictStatuses(application, new AssetItemsLoader(importer, application, 2));
    }

    public final void onProgress(int id, ExportDataType type, float progress) {
        callback.onProgress(id, type, progress);
    }

    /** True when the UI callback reports the import cancelled. */
    public final boolean isCancelled(int id) {
        return callback.isRunning(id);
    }

    @Override
    public final void onExceptionOccurred(int id, OperationException exception) {
        callback.onExceptionOccurred(id, exception);
    }
}
