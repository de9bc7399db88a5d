/*
 * Collects every command responsible asset row that has a conflict status into export models and
 * hands them to the export runner. runInBackground queries the local database and resolves each
 * referenced local id to its guid, through queryGuid or the shared per-type caches in
 * getCachedGuid. It stores the resulting list in assets. onPostExecute then passes that list, with
 * the command's guid, to runExport. assets stays null until runInBackground has run, and also when
 * the database has no matching rows.
 */
package app.command;

import android.app.Application;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LongSparseArray;

import app.asset.AssetGroup;
import app.asset.AssetNature;
import app.asset.ConflictStatusItem;
import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;
import app.database.AppDatabase;
import app.export.ExportRunner;
import app.network2.AsyncOperation;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandResponsibleAssetModel;

import java.util.ArrayList;

/**
 * Reads the command responsible assets that have a conflict status and passes them to the export runner.
 */
public final class AssetLoadTask extends AsyncOperation {

    /**
     * Written into a guid field when its reference is unset or cannot be resolved.
     * CommandResponsiblesGuid, StatusGuid and a looked-up AssetGuid can stay null instead.
     */
    private static final String EMPTY_GUID = "00000000-0000-0000-0000-000000000000";

    public final Command2 command;
    public final Application application;
    /**
     * Null when no conflicting rows exist; otherwise holds the models built in runInBackground, in
     * cursor order.
     */
    public ArrayList assets;
    public final ExportRunner assetSource;
    public final int commandId;
    public final CommandCallback callback;

    /**
     * The superclass receives application, listener and commandId. The fields this class uses come
     * from the separate application1, assetSource, commandId1 and callback1 parameters.
     */
    public AssetLoadTask(Command2 command, BaseApplication application, CommandCallback listener, int commandId, Application application1, ExportRunner assetSource, int commandId1, CommandCallback callback1) {
        super(application, listener, commandId);
        this.command = command;
        this.application = application1;
        this.assetSource = assetSource;
        this.commandId = commandId1;
        this.callback = callback1;
    }

    @Override
    public final void runInBackground() {
        ArrayList list = null;
        if (application != null) {
            // Columns are read by position below, so the order of
            // CommandResponsibleAssetEntry.COLUMNS has to match indexes 0 to 14.
            Cursor commandResponsibleAssetCursor = AppDatabase.getInstance(application).getReadableDatabase().query("command_responsible_assets", CommandResponsibleAssetEntry.COLUMNS,
                    "conflict_status_id NOT NULL", null, null, null, null);
            if (commandResponsibleAssetCursor != null) {
                if (commandResponsibleAssetCursor.moveToFirst()) {
                    list = new ArrayList<>();
                    do {
                        CommandResponsibleAssetModel commandResponsibleAssetModel = new CommandResponsibleAssetModel();

                        String retValue = commandResponsibleAssetCursor.getString(0);
                        commandResponsibleAssetModel.Guid = retValue != null ? retValue : EMPTY_GUID;

                        retValue = commandResponsibleAssetCursor.getString(2);
                        // A row without an asset guid falls back to looking up the asset's guid
                        // from its local id in column 1; that lookup can still yield null.
                        commandResponsibleAssetModel.AssetGuid = !TextUtils.isEmpty(retValue) ? retValue :
                                queryGuid(application, "assets", "_id = ?", commandResponsibleAssetCursor.getLong(1));

                        long id = commandResponsibleAssetCursor.getLong(3);
                        // A zero id means no command responsible, and unlike the location and
                        // responsible references this field then stays null rather than taking
                        // EMPTY_GUID.
                        retValue = id == 0L ? null : getCachedGuid(application, CommandResponsible.idCache, "command_responsibles", id);
                        commandResponsibleAssetModel.CommandResponsiblesGuid = retValue;

                        id = commandResponsibleAssetCursor.getLong(4);
                        retValue = id == 0L ? null : getCachedGuid(application, Location.sparseCache, "locations", id);
                        commandResponsibleAssetModel.NewLocationGuid = retValue != null ? retValue : EMPTY_GUID;

                        id = commandResponsibleAssetCursor.getLong(5);
                        retValue = id == 0L ? null : getCachedGuid(application, Responsible.sparseCache, "responsibles", id);
                        commandResponsibleAssetModel.NewResponsibleGuid = retValue != null ? retValue : EMPTY_GUID;

                        // Asset group and cost center ids up to 1 are treated as unset
                        id = commandResponsibleAssetCursor.getLong(6);
                        retValue = id <= 1L ? null : getCachedGuid(application, AssetGroup.sparseCache, "asset_groups", id);
                        commandResponsibleAssetModel.NewAssetGroupGuid = retValue != null ? retValue : EMPTY_GUID;

                        id = commandResponsibleAssetCursor.getLong(7);
                        retValue = id <= 1L ? null : getCachedGuid(application, CostCenter.sparseCache, "cost_centers", id);
                        commandResponsibleAssetModel.NewCostCenterGuid = retValue != null ? retValue : EMPTY_GUID;

                        commandResponsibleAssetModel.NewPlaqueNumber = commandResponsibleAssetCursor.getString(8);
                        commandResponsibleAssetModel.NewOldPlaqueNumber = commandResponsibleAssetCursor.getString(9);

                        commandResponsibleAssetModel.NewPrice = commandResponsibleAssetCursor.getLong(10);
                        // Column 11 holds an AssetNature ordinal. A value outside the enum's range
                        // throws ArrayIndexOutOfBoundsException and stops the whole load.
                        commandResponsibleAssetModel.NewAssetNature = AssetNature.values()[commandResponsibleAssetCursor
                                .getInt(11)].getModelValue();
                        commandResponsibleAssetModel.NewBeneficiaryDate = TextUtilsExt.formatDateTime(commandResponsibleAssetCursor
                                .getLong(12));
                        commandResponsibleAssetModel.NewResponsibleType = commandResponsibleAssetCursor.getInt(13);

                        id = commandResponsibleAssetCursor.getLong(14);
                        commandResponsibleAssetModel.StatusGuid = id == 0L ? null
                                : getCachedGuid(application, ConflictStatusItem.sparseCache, "conflict_statuses", id);

                        list.add(commandResponsibleAssetModel);
                    }
                    while (commandResponsibleAssetCursor.moveToNext());
                }

                commandResponsibleAssetCursor.close();
            }
        }
        // Assigned even when the cursor was null or empty, which leaves assets null for
        // onPostExecute.
        assets = list;
    }

    // Returns the guid of the row with the given id, or null when there is none
    private static String queryGuid(Application application, String table, String selection, long id) {
        // Only the first matching row is used; a null cursor and a query with no rows both give
        // null.
        Cursor cursor = AppDatabase.getInstance(application).getReadableDatabase()
                .query(table, new String[]{"guid"}, selection, new String[]{Long.toString(id)}, null, null, null);
        if (cursor == null)
            return null;
        String guid = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return guid;
    }

    // Looks the guid up in the cache first and caches the result of the query
    private static String getCachedGuid(Application application, LongSparseArray cache, String table, long id) {
        // The cache is shared per table and keyed by local id. A failed lookup stores null, which
        // reads back as a miss, so that id is queried again next time. Example: the first row with
        // location id 7 queries locations once and caches its guid, and later rows with id 7 read
        // the cache.
        String guid = (String) cache.get(id);
        if (guid == null) {
            guid = queryGuid(application, table, "_id= ?", id);
            cache.put(id, guid);
        }
        return guid;
    }

    @Override
    public final void onPostExecute() {
        // Hands over whatever runInBackground stored, including null.
        assetSource.runExport(commandId, application, callback, command.guid, assets);
    }
}
