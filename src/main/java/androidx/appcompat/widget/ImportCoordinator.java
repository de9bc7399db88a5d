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
    public Object p;
    /** The imported command. */
    public Object q;
    /** The UI callback, a CommandCallback. */
    public final Object r;
    /** The Application. */
    public final Object s;
    /** The data source, a DataSource. */
    public final Object t;
    public LoaderState state;

    public ImportCoordinator(DataSource loader, CommandCallback callback, Application application) {
        this.t = loader;
        this.r = callback;
        this.s = application;
    }

    /** The base-information counts arrived: load the command next. */
    public final void h(LoaderState state) {
        if (f(0))
            return;
        this.state = state;
        Application application = (Application) s;
        ((DataSource) t).K(application, new CommandCallbackProxy(application, this));
    }

    /** The command was stored: load its counts. */
    public final void s(Command2 command) {
        this.q = command;
        if (f(0))
            return;
        ((DataSource) t).L((Application) s, this, command.guid);
    }

    /** The command counts arrived: start the base information with the conflict statuses. */
    public final void j(CommandCounts counts) {
        this.p = counts;
        if (f(0))
            return;
        Application application = (Application) s;
        DataSource loader = (DataSource) t;
        CallbackWrapper importer = new CallbackWrapper(this, application, loader, state, SettingsHelper.getBarcodeSettings(application));
        loader.P(application, new AssetItemsLoader(importer, application, 2));
    }

    public final void x(int id, ExportDataType type, float progress) {
        ((CommandCallback) r).onProgress(id, type, progress);
    }

    /** True when the UI callback reports the import cancelled. */
    public final boolean f(int id) {
        return ((CommandCallback) r).isRunning(id);
    }

    @Override
    public final void onExceptionOccurred(int id, OperationException exception) {
        ((CommandCallback) r).onExceptionOccurred(id, exception);
    }
}
