/*
 * Serves each DataSource load by starting one background task and returning at once, passing the
 * listener to that task. Table loads use PageLoader and command-detail loads use PagedLoadTask,
 * both starting at page 1 with a new empty ArrayList, so no two loads share a list. The command
 * and its counts use ResponseHandler and RequestTask. Every call passes the application twice and
 * ends with a fixed number that differs between calls to the same task class.
 */
package app.export;

import app.configuration.AssetItemsLoader;
import app.configuration.PageLoader;
import app.configuration.ResponseHandler;
import app.configuration.RequestTask;

import android.app.Application;
import android.support.v4.media.session.DataSource;

import androidx.appcompat.widget.ImportCoordinator;

import java.util.ArrayList;

import app.asset.AssetInsertCallback;
import app.asset.BaseInfoCountLoader;
import app.asset.LocationCallback;
import app.asset.LoaderState;

import app.command.CommandCallbackProxy;
import app.command.CommandLoadCallback;
import app.command.Command2;
import app.command.PagedLoadTask;

import app.service.CommandCounts;

/**
 * Overrides the same DataSource methods as LocalZipAssetLoader but starts loader tasks instead of reading
 * zip entries. Both share the DataSource type, so either can be used where a DataSource is expected.
 */
public final class LocalDataLoader extends DataSource {

    /**
     * The seven PageLoader calls in this class differ only in the listener type and the final
     * number, 0 to 6, each used once. This one passes 2.
     */
    @Override
    public void loadAssetGroups(Application application, AssetItemsLoader listener, LoaderState state) {
        new PageLoader(
                application,
                new ArrayList<>(),
                listener,
                1,
                state,
                application, 2
        ).execute();
    }

    /**
     * Same PageLoader arguments as the other table loads, with final number 0.
     */
    @Override
    public void loadAssetGuardians(Application application, AssetItemsLoader listener, LoaderState state) {
        new PageLoader(
                application,
                new ArrayList<>(),
                listener,
                1,
                state,
                application, 0
        ).execute();
    }

    /**
     * Takes an AssetInsertCallback rather than an AssetItemsLoader but builds the same PageLoader,
     * with final number 1.
     */
    @Override
    public void loadAssets(Application application, AssetInsertCallback listener, LoaderState state) {
        new PageLoader(
                application,
                new ArrayList<>(),
                listener,
                1,
                state,
                application, 1
        ).execute();
    }

    @Override
    public void loadBaseInformationCounts(Application application, final ImportCoordinator listener) {
        // Unlike the zip loader, this needs no prior prepare call and does not catch exceptions itself.
        new BaseInfoCountLoader(application, listener, application).execute();
    }

    /**
     * Shares ResponseHandler with loadConflictStatuses. Only the listener and the final number
     * differ: 5 here and 4 there.
     */
    @Override
    public void loadCommand(Application application, final CommandCallbackProxy listener) {
        new ResponseHandler(application, listener, application, 5).execute();
    }

    /**
     * Passes commandGuid on to RequestTask, whereas the zip loader ignores it.
     */
    @Override
    public void loadCommandCounts(Application application, final ImportCoordinator listener, String commandGuid) {
        new RequestTask(application, listener, commandGuid, application, 5).execute();
    }

    /**
     * The three PagedLoadTask calls pass count and command through unchanged and differ only in
     * the listener and the final number: 0 here, 1 for responsibles and 2 for responsible assets.
     */
    @Override
    public void loadCommandLocations(Application application, CommandLoadCallback listener, CommandCounts count, Command2 command) {
        new PagedLoadTask(
                application,
                new ArrayList<>(),
                listener,
                1,
                count,
                application,
                command,
                0).execute();
    }

    @Override
    public void loadCommandResponsibleAssets(Application application, CommandCallbackProxy listener, CommandCounts count, Command2 command) {
        new PagedLoadTask(
                application,
                new ArrayList<>(),
                listener,
                1,
                count,
                application,
                command,
                2).execute();
    }

    @Override
    public void loadCommandResponsibles(Application application, CommandLoadCallback listener, CommandCounts count, Command2 command) {
        new PagedLoadTask(
                application,
                new ArrayList<>(),
                listener,
                1,
                count,
                application,
                command,
                1).execute();

    }

    @Override
    public void loadConflictStatuses(Application application, AssetItemsLoader listener) {
        new ResponseHandler(application, listener, application, 4).execute();
    }

    /**
     * Final number 3. Items, locations and responsibles continue with 4, 5 and 6.
     */
    @Override
    public void loadCostCenters(Application application, AssetItemsLoader listener, LoaderState state) {
        new PageLoader(
                application,
                new ArrayList<>(),
                listener,
                1,
                state,
                application, 3
        ).execute();
    }

    @Override
    public void loadItems(Application application, AssetItemsLoader listener, LoaderState state) {
        new PageLoader(
                application,
                new ArrayList<>(),
                listener,
                1,
                state,
                application, 4
        ).execute();
    }

    /**
     * Locations and responsibles share the LocationCallback listener type and differ only in the
     * final number, 5 and 6.
     */
    @Override
    public void loadLocations(Application application, LocationCallback listener, LoaderState state) {
        new PageLoader(
                application,
                new ArrayList<>(),
                listener,
                1,
                state,
                application, 5
        ).execute();
    }

    @Override
    public void loadResponsibles(Application application, LocationCallback listener, LoaderState state) {
        new PageLoader(
                application,
                new ArrayList<>(),
                listener,
                1,
                state,
                application, 6
        ).execute();
    }
}
