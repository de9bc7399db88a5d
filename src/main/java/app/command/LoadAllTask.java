/*
 * Works in two steps on a BackgroundThread: runInBackground reads the rows into items, and
 * onPostExecute passes items on, so items holds nothing until the background step has run. Both
 * steps switch on kind, and any kind other than 0 takes the responsibles path.
 */
package app.command;

import android.app.Application;
import android.database.Cursor;

import app.database.AppDatabase;
import app.network2.BackgroundThread;

import lanvimex.LanviMexTrackerCallback;

import com.google.android.gms.internal.measurement.TrackerCallback;

import java.util.ArrayList;

/**
 * Loads every command responsible (default kind) or command location (kind 0) in the command
 * department and hands the list to callback.onItemsLoaded with requestCode.
 */
public final class LoadAllTask extends BackgroundThread {
    public final Application application;
    public final TrackerCallback callback;
    public final int kind;
    /**
     * Stays null when application is null or when kind 0's query returns no rows.
     */
    public ArrayList items;
    public final int requestCode;

    public LoadAllTask(final int requestId, final Application context, final LanviMexTrackerCallback listener, final Application application, final TrackerCallback callback, final int requestCode, final int kind) {
        super(requestId, context, listener);
        this.kind = kind;
        this.application = application;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void onPostExecute() {
        switch (kind) {
            default:
                TrackerCallback callback = this.callback;
                int i = requestCode;
                ArrayList arrayList = items;
                // items may be null here, and the callback receives it as it is.
                callback.onItemsLoaded(i, arrayList);
                return;
            case 0:
                callback = this.callback;
                i = requestCode;
                arrayList = items;
                callback.onItemsLoaded(i, arrayList);
                return;
        }
    }

    @Override
    public final void runInBackground() {
        Cursor cursor;
        ArrayList list;
        switch (kind) {
            default:
                list = null;
                if (application != null) {
                    // The inner join keeps only command responsibles whose responsible row exists
                    // and is in the command department.
                    cursor = AppDatabase.getInstance(application).getReadableDatabase().rawQuery("SELECT command_responsibles._id, command_responsibles.guid, title, responsible_id, code, status, type FROM responsibles, command_responsibles WHERE responsible_id = responsibles._id AND in_command_department = 1", null);
                    if (cursor != null) {
                        // The list is created before moveToFirst, so an empty result gives an
                        // empty list rather than null.
                        list = new ArrayList();
                        if (cursor.moveToFirst()) {
                            do {
                                // fromCursor gets the cursor on each row, with the columns in the
                                // order selected above.
                                list.add(CommandResponsible.fromCursor(cursor));
                            } while (cursor.moveToNext());
                        }
                        // The cursor is closed whether or not any row was found.
                        cursor.close();
                    }
                }
                items = list;
                return;
            case 0:
                list = null;
                if (application != null) {
                    cursor = AppDatabase.getInstance(application).getReadableDatabase().rawQuery("SELECT command_locations._id, command_locations.guid, title, location_id, code, status FROM locations, command_locations WHERE location_id = locations._id AND in_command_department = 1", null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Here the list is created only after moveToFirst succeeds, so a query
                            // with no rows yields null, unlike the responsibles path.
                            list = new ArrayList();
                            do {
                                list.add(CommandLocation.fromCursor(cursor));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                }
                items = list;
                return;
        }
    }
}
