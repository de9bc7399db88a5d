/*
 * Row model that links a responsible to a command, mapped to and from the command_responsibles
 * table, with tracker hooks for checking, unchecking and removal. It mirrors CommandLocation but
 * also reads the responsible's type, can be serialized, and compares instances by database id.
 * Check and uncheck start an UpdateStatusTask whose last argument is 1, and openDetails starts a
 * CommandRemoveTask of kind 1.
 */
package app.command;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.LongSparseArray;

import androidx.appcompat.app.AppCompatActivity;

import app.asset.Responsible;
import app.logging.AppLogger;
import app.util.TextUtilsExt;

import lanvimex.AdapterObjectTrackerCallback;
import lanvimex.TrackedItem;

import java.io.Serializable;
import java.util.HashMap;

public final class CommandResponsible implements TrackedItem, Serializable
{
    public long databaseId;
    public String guid;
    public Command2 command;
    public Responsible responsible;
    public boolean status;

    /**
     * Both maps are static, so every instance shares them for the life of the process; each starts
     * with capacity 100.
     */
    public static final HashMap cache = new HashMap(100);
    public static final LongSparseArray idCache = new LongSparseArray(100);

    /**
     * Returns the new row id, or 0 with no insert when context is null. On an SQLiteException it
     * logs the values and rethrows, so a caller such as CommandBatchTask never reaches its own
     * commit.
     */
    public static long insertToDatabase(CommandResponsible commandResponsible, Context context, SQLiteDatabase database)
    {
        if (context == null) {
            return 0;
        }
        try {
            return database.insertOrThrow("command_responsibles", null, commandResponsible.toContentValues(context));
        }
        catch (SQLiteException e) {
            AppLogger logger = AppLogger.getInstance();
            logger.logError("CommandResponsible.insertToDatabase()", commandResponsible.toContentValues(context).toString());
            // Ends the caller's transaction before rethrowing
            database.endTransaction();
            throw e;
        }
    }

    public ContentValues toContentValues(Context context)
    {
        ContentValues contentValues = new ContentValues();
        // Without a context the responsible row id cannot be resolved, so an empty set of values
        // is returned.
        if (context == null) {
            return contentValues;
        }
        else {
            contentValues.put("guid", guid);
            contentValues.put("command_id", command.id);
            contentValues.put("responsible_id", responsible.resolveRowId(context));
            return contentValues;
        }
    }

    /**
     * Reads the same layout as CommandLocation.fromCursor plus one more column: 0 id, 1 guid, 2
     * title, 3 responsible id, 4 code, 5 status, 6 responsible type. command stays null.
     */
    public static CommandResponsible fromCursor(Cursor cursor)
    {
        CommandResponsible commandResponsible = new CommandResponsible();
        commandResponsible.databaseId = cursor.getLong(0);
        commandResponsible.guid = cursor.getString(1);
        Responsible responsible = new Responsible(cursor.getLong(3));
        responsible.title = cursor.getString(2);
        responsible.code = cursor.getString(4);
        responsible.type = cursor.getInt(6);
        commandResponsible.responsible = responsible;
        commandResponsible.status = (cursor.getInt(5) != 0);
        return commandResponsible;
    }

    @Override
    public String toString()
    {
        return "CommandResponsible{id=" + databaseId + ", guid='" + guid + '\'' + ", command=" + command + ", responsible=" + responsible + ", status=" + status + '}';
    }

    /**
     * Identity is databaseId alone, so two unsaved objects that both hold id 0 count as equal;
     * hashCode hashes the same long to stay consistent with this.
     */
    @Override
    public boolean equals(Object other)
    {
        boolean sameId = false;
        if ((other instanceof CommandResponsible)) {
            long otherId = ((CommandResponsible) other).databaseId;
            long ownId = this.databaseId;
            sameId = (otherId == ownId);
        }
        return sameId;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(databaseId);
    }

    @Override
    public String getTitle()
    {
        return responsible.title;
    }

    @Override
    public String getCode()
    {
        return responsible.code;
    }

    @Override
    public boolean isSelectable()
    {
        return true;
    }

    @Override
    public boolean isEditable()
    {
        // Editable only when guid matches this fixed literal, ignoring case.
        boolean self = TextUtilsExt.equalsIgnoreCase(guid, "00000000-0000-0000-0000-000000000000");
        return self;
    }

    @Override
    public boolean isDone()
    {
        return status;
    }

    /**
     * Same arguments as CommandLocation.check except the last one, which is 1 here.
     */
    @Override
    public void check(AppCompatActivity activity, AdapterObjectTrackerCallback callback)
    {
        new UpdateStatusTask(this, 0, activity, callback, activity, true, callback, 0, 1).start();
    }

    /**
     * Deletes the command_responsibles row through a CommandRemoveTask of kind 1.
     */
    @Override
    public void openDetails(AppCompatActivity activity, AdapterObjectTrackerCallback callback)
    {
        new CommandRemoveTask(this, activity, callback, activity, callback, 1).start();
    }

    @Override
    public void uncheck(AppCompatActivity activity, AdapterObjectTrackerCallback callback)
    {
        new UpdateStatusTask(this, 1, activity, callback, activity, false, callback, 1, 1).start();
    }
}
