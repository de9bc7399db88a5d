/*
 * Background task that writes a batch of command locations or command responsibles under one
 * command id inside a single database transaction, storing each new row id back on its object.
 * kind picks the item type in both phases: 0 for locations, any other value for responsibles.
 * After the writes, onPostExecute tells the coordinator held by the listener that this stage is
 * finished and starts loading the next one, so locations lead to responsibles and responsibles
 * lead to responsible assets.
 */
package app.command;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.session.DataSource;

import androidx.appcompat.widget.ImportCoordinator;

import download.DownloadCallback;
import app.database.AppDatabase;
import app.export.ExportDataType;
import app.network2.AsyncOperation;
import app.service.CommandCounts;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Inserts the locations or responsibles of a command in one transaction, then continues loading.
 */
public final class CommandBatchTask extends AsyncOperation
{
    /**
     * 0 means items holds CommandLocation objects and every other value means CommandResponsible
     * objects; the casts in runInBackground fail if the list does not match.
     */
    public final int kind;
    public final List items;
    public final Application application;
    public final long commandId;
    /**
     * Must be a CommandLoadCallback, because onPostExecute casts it to reach the coordinator; it
     * is kept apart from the callbacks handed to the superclass.
     */
    public final DownloadCallback listener;

    public CommandBatchTask(BaseApplication context, DownloadCallback callbacks, List list, Application dbApplication, long commandId, DownloadCallback callback, int kind)
    {
        super(context, callbacks, 0);
        this.kind = kind;
        items = list;
        application = dbApplication;
        this.commandId = commandId;
        listener = callback;
    }

    @Override
    public void runInBackground()
    {
        switch (kind) {
            case 0:
            {
                // A null list skips the database entirely, but onPostExecute still reports
                // progress and starts the next stage.
                if (items != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                    db.beginTransaction();
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        CommandLocation location = (CommandLocation) iterator.next();
                        // Every item is bound to commandId before insertion, so the stored
                        // command_id comes from this task and not from whatever the item carried.
                        location.command.id = commandId;
                        long rowId = CommandLocation.insertToDatabase(location, application, db);
                        location.databaseId = rowId;
                    }

                    // If an insert fails, insertToDatabase ends the transaction itself and
                    // rethrows, so these two calls run only when every row went in, and the batch
                    // commits as a whole.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }

                return;
            }
            default:
            {
                if (items != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                    db.beginTransaction();
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        CommandResponsible responsible = (CommandResponsible) iterator.next();
                        responsible.command.id = commandId;
                        long rowId = CommandResponsible.insertToDatabase(responsible, application, db);
                        responsible.databaseId = rowId;
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();
                }

            }
        }
    }

    @Override
    public void onPostExecute()
    {
        CommandCallbackProxy callbackProxy;
        Application app;
        CommandLoadCallback loadCallback;
        ImportCoordinator count;
        DataSource loader;
        CommandCounts counts;
        Command2 command;
        switch (kind) {
            case 0:
            {
                // Progress 1.0 closes the locations stage, then -1.0 is sent for the responsibles
                // stage that this branch starts.
                count = ((CommandLoadCallback) listener).listener;
                count.onProgress(0, ExportDataType.CommandLocation, 1.0F);
                app = count.application;
                loader = count.dataSource;
                counts = count.counts;
                command = count.command;
                HashMap cache = CommandResponsible.cache;
                count.onProgress(0, ExportDataType.CommandResponsible, -1.0F);
                // The responsibles load reuses the coordinator's application, counts and command,
                // with a new callback flagged 1 for this stage.
                loadCallback = new CommandLoadCallback(count, app, command, 1);
                loader.loadCommandResponsibles(app, loadCallback, counts, command);
                break;
            }
            default:
            {
                count = ((CommandLoadCallback) listener).listener;
                count.onProgress(0, ExportDataType.CommandResponsible, 1.0F);
                app = count.application;
                loader = count.dataSource;
                counts = count.counts;
                command = count.command;
                count.onProgress(0, ExportDataType.CommandResponsibleAsset, -1.0F);
                // The assets stage gets a CommandCallbackProxy rather than a CommandLoadCallback.
                callbackProxy = new CommandCallbackProxy(count, app);
                loader.loadCommandResponsibleAssets(app, callbackProxy, counts, command);
            }
        }
    }
}
