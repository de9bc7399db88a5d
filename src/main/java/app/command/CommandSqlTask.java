/*
 * Background task with four jobs, chosen by which constructor is used: inserting a command
 * location, inserting a command responsible, inserting a command responsible asset entry, or
 * loading every asset not yet tied to any command responsible. Each constructor fixes kind and
 * passes the superclass a code (3, 4, 2 and 5), the same code used when that job reports a
 * failure. payload carries the input object in and, for the asset query, the resulting list out.
 * onPostExecute reads back whatever runInBackground left there and reports it to listener.
 */
package app.command;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.asset.Asset;
import app.asset.AssetGroup;
import app.asset.AssetNature;
import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;
import app.asset.SelectionModel;
import app.database.AppDatabase;
import app.network2.BackgroundThread;
import app.network2.OperationException;

import lanvimex.ObjectTrackerCallback;

import com.google.android.gms.internal.measurement.TrackerCallback;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Runs a command related database operation in the background; {@link #kind} selects which one.
 */
public final class CommandSqlTask extends BackgroundThread
{
    /**
     * 0 is a location insert, 1 a responsible insert, 2 the unassigned-asset query, and any other
     * value an asset-entry insert. Only the constructors set it, each pairing it with the payload
     * type that the casts expect.
     */
    public final int kind;
    /**
     * Not final because kind 2 replaces it with the query result, which may be null.
     */
    public Serializable payload;
    public final TrackerCallback listener;
    public final Context dbContext;

    public CommandSqlTask(CommandLocation location, Context context, ObjectTrackerCallback callback, Context dbContext, TrackerCallback listener)
    {
        super(3, context, callback);
        kind = 0;

        payload = location;
        this.dbContext = dbContext;
        this.listener = listener;
    }

    public CommandSqlTask(CommandResponsible responsible, Context context, ObjectTrackerCallback callback, Context dbContext, TrackerCallback listener)
    {
        super(4, context, callback);
        kind = 1;

        payload = responsible;
        this.dbContext = dbContext;
        this.listener = listener;
    }

    /**
     * The query job takes no input, so payload starts out null here.
     */
    public CommandSqlTask(Application context, ObjectTrackerCallback callback, Application dbContext, TrackerCallback listener)
    {
        super(2, context, callback);
        kind = 2;

        this.dbContext = dbContext;
        this.listener = listener;
    }

    public CommandSqlTask(CommandResponsibleAssetEntry entry, Context context, ObjectTrackerCallback callback, Context dbContext, TrackerCallback listener)
    {
        super(5, context, callback);
        kind = 3;

        payload = entry;
        this.dbContext = dbContext;
        this.listener = listener;
    }

    @Override
    public void runInBackground()
    {
        // Stays null when dbContext is null, when the cursor is null or when no rows match, so
        // listener.onItemsLoaded then receives null rather than an empty list.
        ArrayList<CommandResponsibleAssetEntry> response = null;

        switch (kind) {
            case 0: {
                // The new row id is written back on the payload so that onPostExecute can tell
                // success from failure by it.
                SQLiteDatabase write = AppDatabase.getInstance(dbContext).getWritableDatabase();
                CommandLocation input = (CommandLocation) payload;
                long rowId = CommandLocation.insertToDatabase(input, dbContext, write);
                input.databaseId = rowId;
                return;
            }
            case 1: {
                SQLiteDatabase write = AppDatabase.getInstance(dbContext).getWritableDatabase();
                CommandResponsible input = (CommandResponsible) payload;
                long rowId = CommandResponsible.insertToDatabase(input, dbContext, write);
                input.databaseId = rowId;
                return;
            }
            case 2: {
                Cursor cursor = null;
                if (dbContext != null) {
                    SQLiteDatabase read = AppDatabase.getInstance(dbContext).getReadableDatabase();
                    cursor = read.rawQuery(// Assets that are not yet assigned to any command responsible
                            "SELECT assets._id, assets.guid," +
                                    " title, plaque_number, location_id," +
                                    " responsible_id, asset_group_id," +
                                    " cost_center_id, old_plaque_number," +
                                    " price, asset_nature, beneficiary_date," +
                                    " original_plaque_number" +
                                    " FROM items, assets" +
                                    " LEFT OUTER JOIN command_responsible_assets" +
                                    " ON command_responsible_assets.asset_id = assets._id" +
                                    " WHERE command_responsible_assets._id IS NULL" +
                                    " AND assets.item_id = items._id", null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // Add assets
                            response = new ArrayList<CommandResponsibleAssetEntry>();
                            do {
                                Asset asset = new Asset(cursor.getLong(0));
                                asset.guid = cursor.getString(1);

                                SelectionModel model = new SelectionModel();
                                // Column 2, the item title, is stored as the model's code, while
                                // plaque columns 3 and 12 go on the asset itself. The related
                                // location, responsible, group and cost center get only their ids.
                                asset.plaqueNumber = cursor.getString(3);
                                asset.originalPlaqueNumber = cursor.getString(12);
                                model.code = cursor.getString(2);
                                asset.model = model;

                                asset.location = new Location(cursor.getLong(4));
                                asset.responsible = new Responsible(cursor.getLong(5));

                                asset.assetGroup = new AssetGroup(cursor.getLong(6));
                                asset.costCenter = new CostCenter(cursor.getLong(7));
                                asset.oldPlaqueNumber = cursor.getString(8);
                                asset.price = cursor.getLong(9);

                                // asset_nature holds the enum ordinal, so a stored 1 maps to
                                // AssetNature.values()[1]; a value outside the enum's range throws
                                // ArrayIndexOutOfBoundsException.
                                int order = cursor.getInt(10);
                                AssetNature[] values = AssetNature.values();
                                asset.nature = values[order];

                                asset.beneficiaryDate = cursor.getLong(11);
                                CommandResponsibleAssetEntry element = new CommandResponsibleAssetEntry();
                                element.asset = asset;
                                response.add(element);
                            } while (cursor.moveToNext());
                        }

                        // Closed whether or not any row came back.
                        cursor.close();
                    }
                }
                payload = response;
                return;
            }
            default: {
                SQLiteDatabase write = AppDatabase.getInstance(dbContext).getWritableDatabase();
                CommandResponsibleAssetEntry input = (CommandResponsibleAssetEntry) payload;
                long rowId = CommandResponsibleAssetEntry.insertToDatabase(input, dbContext, write);
                input.databaseId = rowId;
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
                CommandLocation location = (CommandLocation) payload;

                // insertToDatabase returns 0 for a null context, so any id above 0 is treated as a
                // stored row, and 0 becomes an OperationException with code 3.
                if (location.databaseId > 0) {
                    listener.onItemAdded(location);
                }
                else {
                    OperationException exception = new OperationException("Cannot add commandLocation", -1);
                    listener.onExceptionOccurred(3, exception);
                }

                return;
            }
            case 1:
            {
                CommandResponsible responsible = (CommandResponsible) payload;

                if (responsible.databaseId > 0) {
                    listener.onItemAdded(responsible);
                }
                else {
                    OperationException exception = new OperationException("Cannot add commandResponsible", -1);
                    listener.onExceptionOccurred(4, exception);
                }

                return;
            }
            case 2:
            {
                // May be null when the query did not run or found nothing; it is passed on
                // unchanged under code 2.
                ArrayList<CommandResponsibleAssetEntry> assets = (ArrayList<CommandResponsibleAssetEntry>) payload;
                listener.onItemsLoaded(2, assets);
                return;
            }
            default:
            {
                CommandResponsibleAssetEntry entry = (CommandResponsibleAssetEntry) payload;

                // Same success test as the other inserts, with failure reported under code 5.
                if (entry.databaseId > 0) {
                    listener.onItemAdded(entry);
                }
                else {
                    OperationException exception = new OperationException("Cannot add commandResponsibleAsset", -1);
                    listener.onExceptionOccurred(5, exception);
                }

                return;
            }
        }
    }
}
