/*
 * Finds the responsibles or locations in the command department that have no row yet in the
 * command tables, and wraps each one in a new CommandResponsible or CommandLocation.
 * runInBackground fills items, and onPostExecute passes it to callback.onItemsLoaded. Kind 0 takes
 * the locations path and any other kind the responsibles path.
 */
package app.command;

import android.app.Application;
import android.database.Cursor;

import app.asset.Location;
import app.asset.Responsible;
import app.database.AppDatabase;
import app.network2.BackgroundThread;

import lanvimex.ObjectTrackerCallback;

import com.google.android.gms.internal.measurement.TrackerCallback;

import java.util.ArrayList;

public final class LoadUnassignedTask extends BackgroundThread {

    public final Application application;
    public final TrackerCallback callback;
    public final int kind;
    /**
     * Written by runInBackground. It stays null when application is null or the query finds no
     * rows.
     */
    public ArrayList items;

    public LoadUnassignedTask(final Application context, final ObjectTrackerCallback listener, final Application application, final TrackerCallback callback, final int kind) {
        // The request id given to BackgroundThread is 1 only for kind 1 and 0 for every other
        // kind, including other kinds that run the responsibles path.
        super(kind == 1 ? 1 : 0, context, listener);
        this.kind = kind;
        this.application = application;
        this.callback = callback;
    }

    @Override
    public final void onPostExecute() {
        switch (kind) {
            default:
                // Results come back through onItemsLoaded with 1 for responsibles and 0 for locations.
                callback.onItemsLoaded(1, items);
                return;
            case 0:
                callback.onItemsLoaded(0, items);
                return;
        }
    }

    @Override
    public final void runInBackground() {
        ArrayList unassignedCommandResponsibles;
        Cursor cursor;
        ArrayList unassignedCommandResponsibles2;
        switch (kind) {
            default:
                unassignedCommandResponsibles = null;
                if (application != null) {
                    unassignedCommandResponsibles2 = null;
                    // The LEFT OUTER JOIN with command_responsibles._id IS NULL keeps only
                    // responsibles that no command responsible row points to. For example, a
                    // responsible with _id 7 is returned only if no row has responsible_id 7.
                    cursor = AppDatabase.getInstance(application).getReadableDatabase().rawQuery("SELECT responsibles._id, title, code, type FROM responsibles LEFT OUTER JOIN command_responsibles ON responsibles._id = responsible_id WHERE command_responsibles._id IS NULL AND in_command_department = 1", null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Created only once a first row exists, so an empty result leaves the
                            // list null.
                            unassignedCommandResponsibles2 = new ArrayList();
                            do {
                                // Each wrapper gets only a Responsible with id, title, code and
                                // type, because no command row exists yet to fill in the wrapper's
                                // own fields.
                                CommandResponsible res = new CommandResponsible();
                                Responsible responsible = new Responsible(cursor.getLong(0));
                                responsible.title = cursor.getString(1);
                                responsible.code = cursor.getString(2);
                                responsible.type = cursor.getInt(3);
                                res.responsible = responsible;
                                unassignedCommandResponsibles2.add(res);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        unassignedCommandResponsibles = unassignedCommandResponsibles2;
                    }
                }
                items = unassignedCommandResponsibles;
                return;
            case 0:
                unassignedCommandResponsibles = null;
                if (application != null) {
                    unassignedCommandResponsibles2 = null;
                    // The same anti-join for locations: only locations with no command_locations
                    // row and with in_command_department = 1 are returned.
                    cursor = AppDatabase.getInstance(application).getReadableDatabase().rawQuery("SELECT locations._id, title, code FROM locations LEFT OUTER JOIN command_locations ON locations._id = location_id WHERE command_locations._id IS NULL AND in_command_department = 1", null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            unassignedCommandResponsibles2 = new ArrayList();
                            do {
                                CommandLocation res2 = new CommandLocation();
                                // Locations carry only id, title and code; there is no type column
                                // as there is for responsibles.
                                Location location = new Location(cursor.getLong(0));
                                location.title = cursor.getString(1);
                                location.code = cursor.getString(2);
                                res2.location = location;
                                unassignedCommandResponsibles2.add(res2);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        unassignedCommandResponsibles = unassignedCommandResponsibles2;
                    }
                }
                items = unassignedCommandResponsibles;
                return;
        }
    }
}
