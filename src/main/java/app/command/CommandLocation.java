/*
 * Row model that links a location to a command, with helpers that map it to and from the
 * command_locations table and hooks that let a tracker list check, uncheck or remove it. Checking
 * and unchecking start an UpdateStatusTask, and openDetails starts a CommandRemoveTask of kind 0
 * that deletes its row.
 */
package app.command;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.appcompat.app.AppCompatActivity;

import app.asset.Location;
import app.logging.AppLogger;
import app.util.TextUtilsExt;

import lanvimex.AdapterObjectTrackerCallback;
import lanvimex.TrackedItem;

public final class CommandLocation implements TrackedItem
{
    public long databaseId;
    public String guid;
    public Command2 command;
    public Location location;
    public boolean status;

    /**
     * Returns the new row id. When context is null it returns 0 and does not touch the database.
     * toContentValues needs command and location to be set.
     */
    public static long insertToDatabase(CommandLocation commandLocation, Context context, SQLiteDatabase database)
    {
        if (context == null) {
            return 0;
        }

        try {
            return database.insertOrThrow("command_locations", null, commandLocation.toContentValues(context));
        }
        catch (SQLiteException e) {
            AppLogger logger = AppLogger.getInstance();
            // The values are built a second time only for the log entry.
            logger.logError("CommandLocation.insertToDatabase()", commandLocation.toContentValues(context).toString());
            // Ends the caller's transaction before rethrowing
            database.endTransaction();
            throw e;
        }
    }

    public ContentValues toContentValues(Context context)
    {
        ContentValues contentValues = new ContentValues();
        // A null context yields an empty set of values, since the location row id cannot be
        // resolved without it.
        if (context == null) {
            return contentValues;
        }
        else {
            contentValues.put("guid", guid);
            contentValues.put("command_id", command.id);
            contentValues.put("location_id", location.resolveRowId(context));
            return contentValues;
        }
    }

    /**
     * Expected column order: 0 row id, 1 guid, 2 location title, 3 location id, 4 location code, 5
     * status as an integer, where any nonzero value means done. command is left null.
     */
    public static CommandLocation fromCursor(Cursor cursor)
    {
        CommandLocation commandLocation = new CommandLocation();
        commandLocation.databaseId = cursor.getLong(0);
        commandLocation.guid = cursor.getString(1);
        Location location = new Location(cursor.getLong(3));
        location.title = cursor.getString(2);
        location.code = cursor.getString(4);
        commandLocation.location = location;
        commandLocation.status = (cursor.getInt(5) != 0);
        return commandLocation;
    }

    @Override
    public String toString()
    {
        return "CommandLocation{id=" + databaseId + ", guid='" + guid + '\'' + ", command=" + command + ", location=" + location + ", status=" + status + '}';
    }

    @Override
    public String getTitle()
    {
        return location.title;
    }

    @Override
    public String getCode()
    {
        return location.code;
    }

    @Override
    public boolean isSelectable()
    {
        return true;
    }

    @Override
    public boolean isEditable()
    {
        // True only when guid equals this fixed literal, ignoring case; any other guid makes the
        // item read-only.
        boolean self = TextUtilsExt.equalsIgnoreCase(guid, "00000000-0000-0000-0000-000000000000");
        return self;
    }

    @Override
    public boolean isDone()
    {
        return status;
    }

    /**
     * Starts an UpdateStatusTask with 0 and true, where uncheck passes 1 and false. The last
     * argument is 0 here, where CommandResponsible passes 1.
     */
    @Override
    public void check(AppCompatActivity activity, AdapterObjectTrackerCallback callback)
    {
        // Update
        new UpdateStatusTask(this, 0, activity, callback, activity, true, callback, 0, 0).start();
    }

    /**
     * Starts a CommandRemoveTask of kind 0, which deletes the command_locations row with this
     * databaseId.
     */
    @Override
    public void openDetails(AppCompatActivity activity, AdapterObjectTrackerCallback callback)
    {
        // Remove
        new CommandRemoveTask(this, activity, callback, activity, callback, 0).start();
    }

    @Override
    public void uncheck(AppCompatActivity activity, AdapterObjectTrackerCallback callback)
    {
        // Update
        new UpdateStatusTask(this, 1, activity, callback, activity, false, callback, 1, 0).start();
    }
}
