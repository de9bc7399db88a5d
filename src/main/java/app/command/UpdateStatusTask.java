/*
 * Writes one status change to the local database in the background, then updates the in-memory
 * model and the adapter callback. For kinds 0 and 1 it sets the status column of a command
 * location or command responsible row to 1 or 0. Any other kind clears conflict_status_id on a
 * command responsible asset row and accepts only a false newStatus. runInBackground records in
 * succeeded whether exactly one row changed, and onPostExecute reads it, so the model changes only
 * after the write.
 */
package app.command;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.AppDatabase;
import app.network2.BackgroundThread;
import app.network2.OperationException;

import lanvimex.AdapterObjectTrackerCallback;
import lanvimex.TrackedItem;

public final class UpdateStatusTask extends BackgroundThread {
    public final AdapterObjectTrackerCallback callback;
    public final Context context2;
    public final int kind;
    public final TrackedItem model;
    public final boolean newStatus;
    /**
     * Set from the finished constructor argument, not from the requestId argument passed to
     * BackgroundThread, and used as the id of every error reported.
     */
    public final int requestId;
    /**
     * True only when the update changed exactly one row. Zero rows, as for an unknown _id, or a
     * null database context give false.
     */
    public boolean succeeded;

    public UpdateStatusTask(final TrackedItem model, final int requestId, final Context context, final AdapterObjectTrackerCallback observer, final Context databaseContext, final boolean status, final AdapterObjectTrackerCallback callback, final int finished, final int kind) {
        super(requestId, context, observer);
        this.kind = kind;
        this.model = model;
        context2 = databaseContext;
        newStatus = status;
        this.callback = callback;
        this.requestId = finished;
    }

    @Override
    public final void onPostExecute() {
        boolean isNotHide = false;
        switch (kind) {
            case 0:
                CommandLocation location = (CommandLocation) model;
                // The model's status changes only after a successful write, so it stays equal to
                // the stored value.
                if (succeeded) {
                    isNotHide = newStatus;
                    location.status = isNotHide;
                    if (isNotHide) {
                        callback.deleteItem();
                    } else {
                        callback.removeDoneItem();
                    }
                } else {
                    // The error carries -1 and the location's ids and title, and the model keeps
                    // its old status.
                    callback.onExceptionOccurred(requestId, new OperationException("Cannot change status, id: " + location.databaseId + ", location id: " + location.location.rowId + ", location title: " + location.location.title, -1));
                    return;
                }
                return;
            case 1:
                // Follows the same flow as kind 0, for a command responsible row.
                CommandResponsible responsible = (CommandResponsible) model;
                if (succeeded) {
                    isNotHide = newStatus;
                    responsible.status = isNotHide;
                    if (isNotHide) {
                        callback.deleteItem();
                    } else {
                        callback.removeDoneItem();
                    }
                } else {
                    callback.onExceptionOccurred(requestId, new OperationException("Cannot change status, id: " + responsible.databaseId + ", responsible id: " + responsible.responsible.rowId + ", responsible title: " + responsible.responsible.title, -1));
                    return;
                }
                return;
            default:
                CommandResponsibleAssetEntry entry = (CommandResponsibleAssetEntry) model;
                if (succeeded) {
                    // A true status is refused here as well, and reported as an error instead of
                    // changing the entry.
                    if (newStatus) {
                        callback.onExceptionOccurred(requestId, new OperationException(new UnsupportedOperationException("This operation is not allowed")));
                        return;
                    }
                    // Clearing conflictStatus matches the null written to conflict_status_id.
                    entry.conflictStatus = null;
                    callback.removeDoneItem();
                } else {
                    callback.onExceptionOccurred(requestId, new OperationException("Cannot change status, id: " + entry.databaseId + ", command responsible id: " + entry.responsibility.databaseId, -1));
                    return;
                }
        }
    }

    @Override
    public final void runInBackground() {
        int i = 0;
        SQLiteDatabase db;
        ContentValues newStatusValue;
        switch (kind) {
            case 0:
                CommandLocation location = (CommandLocation) model;
                if (context2 != null) {
                    db = AppDatabase.getInstance(context2).getWritableDatabase();
                    newStatusValue = new ContentValues();
                    // The boolean is stored as 1 for true and 0 for false.
                    newStatusValue.put("status", Integer.valueOf(newStatus ? 1 : 0));
                    // update returns the number of rows changed. Only a count of exactly 1 sets i,
                    // so the result is true only when a single _id matched.
                    if (db.update("command_locations", newStatusValue, "_id = ?", new String[]{Long.toString(location.databaseId)}) == 1) {
                        i = 1;
                    }
                    succeeded = i == 1;
                    return;
                }
                // Without a database context nothing is written, and onPostExecute reports the
                // error.
                succeeded = false;
                return;
            case 1:
                CommandResponsible responsible = (CommandResponsible) model;
                if (context2 != null) {
                    db = AppDatabase.getInstance(context2).getWritableDatabase();
                    newStatusValue = new ContentValues();
                    newStatusValue.put("status", Integer.valueOf(newStatus ? 1 : 0));
                    if (db.update("command_responsibles", newStatusValue, "_id = ?", new String[]{Long.toString(responsible.databaseId)}) == 1) {
                        i = 1;
                    }
                    succeeded = i == 1;
                    return;
                }
                succeeded = false;
                return;
            default:
                CommandResponsibleAssetEntry entry = (CommandResponsibleAssetEntry) model;
                if (context2 != null) {
                    // A true status throws before any database access, so no row is touched.
                    if (newStatus) {
                        throw new UnsupportedOperationException("This operation is not allowed");
                    }
                    db = AppDatabase.getInstance(context2).getWritableDatabase();
                    newStatusValue = new ContentValues();
                    newStatusValue.putNull("conflict_status_id");
                    if (db.update("command_responsible_assets", newStatusValue, "_id = ?", new String[]{Long.toString(entry.databaseId)}) == 1) {
                        i = 1;
                    }
                    succeeded = i == 1;
                    return;
                }
                succeeded = false;
                return;
        }
    }
}
