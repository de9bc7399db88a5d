/*
 * Runs one local database lookup in the background and reports it in onPostExecute, with kind
 * choosing the query. Kind 0 finds a command location by code, kind 1 finds a command responsible
 * by code, kind 2 finds every asset with a given plaque number, and any other kind finds the
 * assets of one CommandResponsible. runInBackground stores its answer in result, and onPostExecute
 * casts it to match the kind. So key must be a String for kinds 0 to 2 and a CommandResponsible
 * otherwise.
 */
package app.command;

import android.app.Application;
import android.database.Cursor;

import app.database.AppDatabase;
import app.network2.BackgroundThread;

import lanvimex.LanviMexFragment;
import lanvimex.LanviMexTrackerCallback;

import com.google.android.gms.internal.measurement.TrackerCallback;

import java.io.Serializable;
import java.util.ArrayList;

public final class QueryTask extends BackgroundThread {
    public final TrackerCallback callback;
    public final Application application;
    public final int kind;
    public final Serializable key;
    /**
     * A CommandLocation, CommandResponsible or ArrayList depending on kind. It is null when
     * nothing was found, when application is null or when a list scan was stopped early.
     */
    public Serializable result;
    public final int requestCode;

    /**
     * requestCode is what the callback receives. For the asset lists it is also the value compared
     * with the LanviMexFragment counters to decide whether to keep scanning.
     */
    public QueryTask(final int requestId, final Application context, final LanviMexTrackerCallback listener, final int requestCode, final Application application, final Serializable key, final TrackerCallback callback, final int kind) {
        super(requestId, context, listener);
        this.kind = kind;
        this.requestCode = requestCode;
        this.application = application;
        this.key = key;
        this.callback = callback;
    }

    /**
     * Takes the key as a String, as kinds 0 to 2 need.
     */
    public QueryTask(final int requestId, final Application context, final LanviMexTrackerCallback listener, final Application application, final String code, final TrackerCallback callback, final int requestCode, final int kind) {
        super(requestId, context, listener);
        this.kind = kind;
        this.application = application;
        key = code;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void onPostExecute() {
        switch (kind) {
            default:
                // The default kind reports through onItemsLoaded and the others through onBarcodeResults.
                callback.onItemsLoaded(requestCode, (ArrayList) result);
                return;
            case 0:
                // A single-row result is wrapped in a one-element list, and a missing row is
                // passed on as null rather than as an empty list.
                ArrayList<CommandLocation> commandLocations = null;
                if (result != null) {
                    commandLocations = new ArrayList();
                    commandLocations.add((CommandLocation) result);
                }
                callback.onBarcodeResults(requestCode, commandLocations);
                return;
            case 1:
                ArrayList<CommandResponsible> commandResponsibles = null;
                if (result != null) {
                    commandResponsibles = new ArrayList();
                    commandResponsibles.add((CommandResponsible) result);
                }
                callback.onBarcodeResults(requestCode, commandResponsibles);
                return;
            case 2:
                // Kind 2 already holds a list, or null, and is passed straight through.
                callback.onBarcodeResults(requestCode, (ArrayList) result);
                return;
        }
    }

    @Override
    public final void runInBackground() {
        Cursor cursor;
        String key;
        switch (kind) {
            case 2:
                key = (String) this.key;
                ArrayList commandResponsibleAssets = null;
                if (application != null) {
                    // The LEFT OUTER JOIN also returns assets that no command responsible asset
                    // row points to; their command_responsible_assets columns are then null.
                    cursor = AppDatabase.getInstance(application).getReadableDatabase().rawQuery("SELECT assets._id, assets.guid, title, command_responsible_id, command_responsible_assets._id, command_responsible_assets.guid, plaque_number, location_id, responsible_id, asset_group_id, cost_center_id, old_plaque_number, price, asset_nature, beneficiary_date, new_location_id, new_responsible_id, new_asset_group_id, new_cost_center_id, new_old_plaque_number, new_price, new_asset_nature, new_beneficiary_date, conflict_status_id, new_responsible_type, original_plaque_number FROM items, assets LEFT OUTER JOIN command_responsible_assets ON command_responsible_assets.asset_id = assets._id WHERE plaque_number = ? AND assets.item_id = items._id", new String[]{key});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Rows build up in a local list that becomes the result only after the
                            // whole cursor has been read.
                            ArrayList found = new ArrayList();
                            do {
                                // Stops when this request is no longer the current one
                                if (requestCode != LanviMexFragment.sChangeCount) {
                                    cursor.close();
                                    // result is still null here, so rows read before the count
                                    // changed are dropped. With requestCode 4 and sChangeCount
                                    // moving to 5 partway through, the callback gets null.
                                    result = commandResponsibleAssets;
                                    return;
                                }
                                found.add(CommandResponsibleAssetEntry.fromCursor(cursor));
                            } while (cursor.moveToNext());
                            commandResponsibleAssets = found;
                        }
                        // An empty cursor leaves the result null, not an empty list.
                        cursor.close();
                    }
                }
                result = commandResponsibleAssets;
                return;
            case 0:
                key = (String) this.key;
                CommandLocation commandLocation = null;
                if (application != null) {
                    // Only the first matching row is used, and the location must also be in the
                    // command department.
                    cursor = AppDatabase.getInstance(application).getReadableDatabase().rawQuery("SELECT command_locations._id, command_locations.guid, title, location_id, code, status FROM locations, command_locations WHERE code = ? AND location_id = locations._id AND in_command_department = 1", new String[]{key});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            commandLocation = CommandLocation.fromCursor(cursor);
                        }
                        cursor.close();
                    }
                }
                result = commandLocation;
                return;
            case 1:
                key = (String) this.key;
                CommandResponsible commandResponsible = null;
                if (application != null) {
                    // Works like the location lookup, with the responsible's type column added.
                    cursor = AppDatabase.getInstance(application).getReadableDatabase().rawQuery("SELECT command_responsibles._id, command_responsibles.guid, title, responsible_id, code, status, type FROM responsibles, command_responsibles WHERE code = ? AND responsible_id = responsibles._id AND in_command_department = 1", new String[]{key});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            commandResponsible = CommandResponsible.fromCursor(cursor);
                        }
                        cursor.close();
                    }
                }
                result = commandResponsible;
                return;
            default:
                // Throws a ClassCastException unless key is a CommandResponsible; its databaseId
                // selects the rows.
                CommandResponsible responsible = (CommandResponsible) this.key;
                ArrayList<CommandResponsibleAssetEntry> commandResponsibleAssets2 = null;
                if (application != null) {
                    // The INNER JOIN returns only assets linked to this command responsible,
                    // unlike the LEFT OUTER JOIN in kind 2.
                    cursor = AppDatabase.getInstance(application).getReadableDatabase().rawQuery("SELECT assets._id, assets.guid, title, command_responsible_id, command_responsible_assets._id, command_responsible_assets.guid, plaque_number, location_id, responsible_id, asset_group_id, cost_center_id, old_plaque_number, price, asset_nature, beneficiary_date, new_location_id, new_responsible_id, new_asset_group_id, new_cost_center_id, new_old_plaque_number, new_price, new_asset_nature, new_beneficiary_date, conflict_status_id, new_responsible_type, original_plaque_number FROM items, assets INNER JOIN command_responsible_assets ON command_responsible_assets.asset_id = assets._id WHERE command_responsible_id = ? AND assets.item_id = items._id", new String[]{Long.toString(responsible.databaseId)});
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            ArrayList<CommandResponsibleAssetEntry> found = new ArrayList();
                            do {
                                // Stops when this request is no longer the current one
                                if (requestCode != LanviMexFragment.sSelectionCount) {
                                    cursor.close();
                                    // As in kind 2, a scan stopped early reports null; here the
                                    // check is against sSelectionCount instead of sChangeCount.
                                    result = commandResponsibleAssets2;
                                    return;
                                }
                                found.add(CommandResponsibleAssetEntry.fromCursor(cursor));
                            } while (cursor.moveToNext());
                            commandResponsibleAssets2 = found;
                        }
                        cursor.close();
                    }
                }
                result = commandResponsibleAssets2;
                return;
        }
    }
}
