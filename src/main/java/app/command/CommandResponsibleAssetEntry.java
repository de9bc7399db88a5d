/*
 * Maps one row of command_responsible_assets to an object and back. fromCursor builds an entry and
 * its Asset by column position from a query row, and toContentValues writes the recorded new_*
 * values back. insertToDatabase first fills in missing asset and command responsible row ids
 * through findId, which keeps guid-to-id results in shared cache maps. Equality and hashing rest
 * only on the asset's localId, so two entries for one asset count as one in sets and maps. The
 * TrackedItem methods take their title and code from the asset and start UpdateStatusTask or
 * CommandRemoveTask.
 */
package app.command;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.appcompat.app.AppCompatActivity;

import app.asset.Asset;
import app.asset.AssetGroup;
import app.asset.AssetNature;
import app.asset.ConflictStatusItem;
import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;
import app.asset.SelectionModel;
import app.logging.AppLogger;
import app.util.TextUtilsExt;

import lanvimex.AdapterObjectTrackerCallback;
import lanvimex.TrackedItem;

import java.util.Map;

/**
 * One asset of a command responsible, with the values recorded for it while counting (the new_*
 * columns of command_responsible_assets). A null conflictStatus means it is not counted yet.
 */
public final class CommandResponsibleAssetEntry implements TrackedItem {

    /**
     * Read in this order by AssetLoadTask.
     */
    public static final String[] COLUMNS = {"guid", "asset_id", "asset_guid", "command_responsible_id",
            "new_location_id", "new_responsible_id", "new_asset_group_id", "new_cost_center_id",
            "new_plaque_number", "new_old_plaque_number", "new_price", "new_asset_nature",
            "new_beneficiary_date", "new_responsible_type", "conflict_status_id"};

    /**
     * Becomes 0 in fromCursor when the row's entry _id is null.
     */
    public long databaseId;
    public String guid;
    public Asset asset;
    /**
     * Stays null after fromCursor when column 3 is null; toContentValues then leaves
     * command_responsible_id out.
     */
    public CommandResponsible responsibility;

    /**
     * Recorded values; a null reference is left out of toContentValues, so that column gets no
     * value on insert.
     */
    public Location location;
    public Responsible responsible;
    public AssetGroup assetGroup;
    public CostCenter costCenter;
    public String originalPlaqueNumber;
    public String oldPlaqueNumber;
    public long price;
    public AssetNature nature;
    public long beneficiaryDate;
    public int responsibleType;
    /**
     * isModified and isDone both test this for null.
     */
    public ConflictStatusItem conflictStatus;

    /**
     * Resolves the asset and command responsible ids from their guids when they are not known,
     * then inserts. Returns 0 without writing when context is null. On failure the caller's
     * transaction is ended and the exception rethrown, as in CommandLocation.
     */
    public static long insertToDatabase(CommandResponsibleAssetEntry entry, Context context, SQLiteDatabase database) {
        // A real row id from insertOrThrow is at least 1, so the 0 returned here can be told apart
        // from a stored row.
        if (context == null)
            return 0;
        // An id of 0 or less counts as unknown; findId returns 0 when no row has the guid, and
        // that 0 is then stored and written as asset_id.
        if (entry.asset.localId <= 0)
            entry.asset.localId = findId(database, Asset.idCache, "assets", entry.asset.guid);
        if (entry.responsibility.databaseId <= 0)
            entry.responsibility.databaseId = findId(database, CommandResponsible.cache, "command_responsibles", entry.responsibility.guid);
        // The catch ends a transaction that the caller must already have begun, so the caller must
        // not end it again after catching the rethrown exception.
        try {
            return database.insertOrThrow("command_responsible_assets", null, entry.toContentValues());
        } catch (SQLiteException e) {
            // The values are built again here only so that they can be logged.
            AppLogger.getInstance().logError("CommandResponsibleAsset.insertToDatabase()", entry.toContentValues().toString());
            database.endTransaction();
            throw e;
        }
    }

    // Looks the guid up in the cache first, then in the table, and caches what the table gave.
    private static long findId(SQLiteDatabase database, Map cache, String table, String guid) {
        // The cache holds Long values keyed by guid; a hit skips the query entirely.
        Long cached = (Long) cache.get(guid);
        if (cached != null)
            return cached;
        long id = 0;
        Cursor cursor = database.query(table, new String[]{"_id"}, "guid= ?", new String[]{guid}, null, null, null);
        if (cursor != null) {
            // When several rows share the guid, only the first one returned is used.
            if (cursor.moveToFirst())
                id = cursor.getLong(0);
            cursor.close();
        }
        // A miss is cached as 0 as well, so later lookups of that guid return 0 without querying
        // the table again.
        cache.put(guid, id);
        return id;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("guid", guid);
        values.put("asset_id", asset.localId);
        values.put("asset_guid", asset.guid);
        // Null references are skipped rather than written as NULL, so an update built from these
        // values leaves those columns unchanged.
        if (responsibility != null)
            values.put("command_responsible_id", responsibility.databaseId);
        if (location != null)
            values.put("new_location_id", location.rowId);
        if (responsible != null)
            values.put("new_responsible_id", responsible.rowId);
        if (assetGroup != null)
            values.put("new_asset_group_id", assetGroup.rowId);
        if (costCenter != null)
            values.put("new_cost_center_id", costCenter.rowId);
        values.put("new_plaque_number", originalPlaqueNumber);
        values.put("new_old_plaque_number", oldPlaqueNumber);
        values.put("new_price", price);
        // Stored as the enum ordinal and read back in fromCursor through values()[n], so
        // reordering AssetNature changes the meaning of rows already stored.
        if (nature != null)
            values.put("new_asset_nature", nature.ordinal());
        values.put("new_beneficiary_date", beneficiaryDate);
        values.put("new_responsible_type", responsibleType);
        // Unlike the other optional columns, this one is written as NULL explicitly, so an update
        // built from these values clears an earlier conflict status.
        if (conflictStatus != null)
            values.put("conflict_status_id", conflictStatus.rowId);
        else
            values.putNull("conflict_status_id");
        return values;
    }

    /**
     * Expects the columns of QueryTask's asset queries: assets._id, assets.guid, title,
     * command_responsible_id, the entry's _id and guid, the asset's values, the new_* values,
     * conflict_status_id, new_responsible_type and original_plaque_number.
     */
    public static CommandResponsibleAssetEntry fromCursor(Cursor cursor) {
        // Columns are read by position: for example, 0 is the asset _id, 6 to 14 are the asset's
        // own values, 15 to 23 are the new_* values, and 25 is the original plaque number.
        Asset asset = new Asset(cursor.getLong(0));
        asset.guid = cursor.getString(1);
        SelectionModel model = new SelectionModel();
        model.code = cursor.getString(2);
        asset.model = model;
        asset.plaqueNumber = cursor.getString(6);
        asset.location = new Location(cursor.getLong(7));
        asset.responsible = new Responsible(cursor.getLong(8));
        asset.assetGroup = new AssetGroup(cursor.getLong(9));
        asset.costCenter = new CostCenter(cursor.getLong(10));
        asset.oldPlaqueNumber = cursor.getString(11);
        asset.price = cursor.getLong(12);
        // An ordinal outside AssetNature's range throws ArrayIndexOutOfBoundsException here, and
        // so does the same read of column 21 below.
        asset.nature = AssetNature.values()[cursor.getInt(13)];
        asset.beneficiaryDate = cursor.getLong(14);
        asset.originalPlaqueNumber = cursor.getString(25);

        CommandResponsibleAssetEntry entry = new CommandResponsibleAssetEntry();
        entry.asset = asset;
        if (!cursor.isNull(3)) {
            entry.responsibility = new CommandResponsible();
            entry.responsibility.databaseId = cursor.getLong(3);
        }
        // A null entry id becomes 0, the same value insertToDatabase treats as not yet stored.
        entry.databaseId = cursor.isNull(4) ? 0 : cursor.getLong(4);
        entry.guid = cursor.getString(5);
        if (!cursor.isNull(15))
            entry.location = new Location(cursor.getLong(15));
        if (!cursor.isNull(16))
            entry.responsible = new Responsible(cursor.getLong(16));
        if (!cursor.isNull(17))
            entry.assetGroup = new AssetGroup(cursor.getLong(17));
        if (!cursor.isNull(18))
            entry.costCenter = new CostCenter(cursor.getLong(18));
        entry.oldPlaqueNumber = cursor.getString(19);
        entry.price = cursor.getLong(20);
        if (!cursor.isNull(21))
            entry.nature = AssetNature.values()[cursor.getInt(21)];
        entry.beneficiaryDate = cursor.getLong(22);
        if (!cursor.isNull(23)) {
            entry.conflictStatus = new ConflictStatusItem();
            entry.conflictStatus.rowId = cursor.getLong(23);
        }
        entry.responsibleType = cursor.getInt(24);
        // Copied from the asset's column 25, not from a new_plaque_number column; toContentValues
        // later writes it as new_plaque_number.
        entry.originalPlaqueNumber = asset.originalPlaqueNumber;
        return entry;
    }

    /** True once values were recorded for the asset. */
    public boolean isModified() {
        return conflictStatus != null;
    }

    /** True when the asset already has a location and a responsible recorded. */
    public boolean isAssigned() {
        return location != null && responsible != null;
    }

    @Override
    public boolean equals(Object other) {
        // Only asset ids are compared; for example, two entries whose assets both have localId 0
        // are equal even if their guids differ.
        return other instanceof CommandResponsibleAssetEntry && ((CommandResponsibleAssetEntry) other).asset.localId == asset.localId;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal entries always share a hash.
        return Long.hashCode(asset.localId);
    }

    /** The text shown for the entry in the list of assets sharing a plaque. */
    @Override
    public String toString() {
        return getCode() + " - " + getTitle();
    }

    @Override
    public String getTitle() {
        return asset.getTitle();
    }

    @Override
    public String getCode() {
        return asset.getCode();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isEditable() {
        // True only when guid matches this fixed literal with case ignored.
        return TextUtilsExt.equalsIgnoreCase(guid, "00000000-0000-0000-0000-000000000000");
    }

    @Override
    public boolean isDone() {
        return conflictStatus != null;
    }

    @Override
    public void check(AppCompatActivity activity, AdapterObjectTrackerCallback callback) {
        // Values are recorded through the asset result screen; the task refuses setting them here.
        new UpdateStatusTask(this, 0, activity, callback, activity, true, callback, 0, 2).start();
    }

    @Override
    public void uncheck(AppCompatActivity activity, AdapterObjectTrackerCallback callback) {
        // Starts the same task as check, but with 1 and false in place of 0 and true, and 1 in
        // place of the earlier 0.
        new UpdateStatusTask(this, 1, activity, callback, activity, false, callback, 1, 2).start();
    }

    @Override
    public void openDetails(AppCompatActivity activity, AdapterObjectTrackerCallback callback) {
        // Kind 2 makes CommandRemoveTask delete from command_responsible_assets.
        new CommandRemoveTask(this, activity, callback, activity, callback, 2).start();
    }
}
