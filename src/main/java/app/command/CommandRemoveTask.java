/*
 * Deletes one command item's row in the background and then tells the tracker callback whether it
 * was removed. kind selects the table and the cast applied to item: 0 for CommandLocation in
 * command_locations, 1 for CommandResponsible in command_responsibles, and any other value for
 * CommandResponsibleAssetEntry in command_responsible_assets. runInBackground records the outcome
 * in removed, which onPostExecute reads to either drop the item from the lists or report an
 * OperationException.
 */
package app.command;

import android.content.Context;

import app.database.AppDatabase;
import app.network2.BackgroundThread;
import app.network2.OperationException;

import lanvimex.AdapterObjectTrackerCallback;
import lanvimex.TrackedItem;

public final class CommandRemoveTask extends BackgroundThread
{
    public final int kind;
    public final TrackedItem item;
    public final Context dbContext;
    public final AdapterObjectTrackerCallback callback;
    /**
     * Written by runInBackground and read by onPostExecute. It stays false unless exactly one row
     * was deleted.
     */
    public boolean removed;

    public CommandRemoveTask(TrackedItem item, Context context, AdapterObjectTrackerCallback trackerCallback, Context dbContext, AdapterObjectTrackerCallback callback, int task)
    {
        // trackerCallback goes to the superclass with code 2, the same code that onPostExecute
        // reports failures under; callback is kept to receive the result.
        super(2, context, trackerCallback);
        kind = task;

        this.item = item;
        this.dbContext = dbContext;
        this.callback = callback;
    }

    @Override
    public void runInBackground()
    {
        boolean remove = false;

        switch (kind) {
            case 0: {
                CommandLocation location = (CommandLocation) item;
                // A null dbContext skips the delete and leaves removed false, so the callback is
                // told the removal failed.
                if (dbContext != null) {
                    int deleted = AppDatabase.getInstance(dbContext).getWritableDatabase()
                            .delete("command_locations", "_id = ?", new String[]{Long.toString(location.databaseId)});
                    // An id with no matching row deletes 0 rows and counts as a failure.
                    remove = (deleted == 1);
                }
                this.removed = remove;
                return;
            }
            case 1: {
                CommandResponsible responsible = (CommandResponsible) item;
                if (dbContext != null) {
                    int deleted = AppDatabase.getInstance(dbContext).getWritableDatabase()
                            .delete("command_responsibles", "_id = ?", new String[]{Long.toString(responsible.databaseId)});
                    remove = (deleted == 1);
                }
                this.removed = remove;
                return;
            }
            default: {
                CommandResponsibleAssetEntry entry = (CommandResponsibleAssetEntry) item;
                if (dbContext != null) {
                    int deleted = AppDatabase.getInstance(dbContext).getWritableDatabase()
                            .delete("command_responsible_assets", "_id = ?", new String[]{Long.toString(entry.databaseId)});
                    remove = (deleted == 1);
                }
                this.removed = remove;
                return;
            }
        }
    }

    @Override
    public void onPostExecute()
    {
        switch (kind) {
            case 0:
            {
                CommandLocation location = (CommandLocation) item;
                boolean removed = this.removed;
                AdapterObjectTrackerCallback callback = this.callback;

                // Success removes the item from every list through the callback. Failure sends an
                // OperationException with code -1 whose message names the item through its
                // toString.
                if (removed) {
                    callback.removeItemEverywhere();
                }
                else {
                    OperationException exception = new OperationException(("Cannot remove location from command: " + location), -1);
                    callback.onExceptionOccurred(2, exception);
                }

                return;
            }
            case 1:
            {
                CommandResponsible responsible = (CommandResponsible) item;
                boolean removed = this.removed;
                AdapterObjectTrackerCallback callback = this.callback;

                if (removed) {
                    callback.removeItemEverywhere();
                }
                else {
                    OperationException exception = new OperationException(("Cannot remove responsible from command: " + responsible), -1);
                    callback.onExceptionOccurred(2, exception);
                }

                return;
            }
            default:
            {
                CommandResponsibleAssetEntry assetEntry = (CommandResponsibleAssetEntry) item;
                boolean removed = this.removed;
                AdapterObjectTrackerCallback callback = this.callback;

                if (removed) {
                    callback.removeItemEverywhere();
                }
                else {
                    OperationException exception = new OperationException(("Cannot remove asset from command: " + assetEntry), -1);
                    callback.onExceptionOccurred(2, exception);
                }

                return;
            }
        }
    }
}
