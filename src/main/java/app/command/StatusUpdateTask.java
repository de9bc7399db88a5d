/*
 * Writes a command's new status to the local database and reports the outcome. runInBackground
 * performs the writes and records whether the command row changed. onPostExecute then either
 * updates the in-memory command and calls complete, or reports an OperationException.
 */
package app.command;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.AppDatabase;
import app.network2.AsyncOperation;
import app.network2.OperationException;

import com.jaltetec.didgah.common.BaseApplication;

public final class StatusUpdateTask extends AsyncOperation {

    public final Command2 command;
    public final Application application;
    public final CommandStatus status;
    public boolean succeeded;
    public final CommandCallback callback;
    public final int commandId;

    public StatusUpdateTask(Command2 command, BaseApplication application, CommandCallback callback, int commandId, Application application1, CommandStatus status, CommandCallback callback1, int commandId1) {
        super(application, callback, commandId);
        this.command = command;
        this.application = application1;
        this.status = status;
        this.callback = callback1;
        this.commandId = commandId1;
    }

    @Override
    public final void runInBackground() {
        boolean updated = false;
        if (application != null) {
            SQLiteDatabase database = AppDatabase.getInstance(application).getWritableDatabase();
            ContentValues values = new ContentValues();
            // Moving back to READY_TO_DO also clears progress across all rows of those tables.
            // Location and responsible statuses go to 0, and every asset's conflict status is
            // nulled.
            if (status == CommandStatus.READY_TO_DO) {
                // Reset the statuses of all locations, responsibles and assets
                values.put("status", 0);
                database.update("command_locations", values, null, null);
                // One ContentValues is reused, so each clear keeps earlier columns out of the next
                // update, including the final one on commands.
                values.clear();
                values.put("status", 0);
                database.update("command_responsibles", values, null, null);
                values.clear();
                values.putNull("conflict_status_id");
                database.update("command_responsible_assets", values, null, null);
                values.clear();
            }
            // The ordinal is stored, so reordering CommandStatus would change the meaning of saved
            // rows.
            values.put("commandStatus", status.ordinal());
            // Success requires exactly one updated row. No row matching command.id, or a null
            // application, leaves succeeded false.
            if (database.update("commands", values, "_id= ?", new String[]{Long.toString(command.id)}) == 1) {
                updated = true;
            }
        }
        succeeded = updated;
    }

    @Override
    public final void onPostExecute() {
        if (succeeded) {
            command.status = status;
            callback.complete(commandId);
            return;
        }

        callback.onExceptionOccurred(commandId, new OperationException("Cannot change status in database. Guid: " + command.guid + ", status: " + status, -1));
    }

}
