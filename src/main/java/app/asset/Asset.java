/*
 * Holds one asset record and turns it into the column values for the assets table. toContentValues
 * resolves each related object's guid to a local row id. It checks a static cache for that type
 * first and queries that type's table only on a miss, caching the result, including 0 for an
 * unknown guid. AssetInsertTask calls it for each asset in one transaction and records each new
 * row id in idCache. As a TrackedItem it supplies a code and a title, while check, uncheck,
 * openDetails and isSelectable throw UnsupportedOperationException.
 */
package app.asset;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;

import app.configuration.AssetGuardian;
import app.service.BarcodeHelper;
import lanvimex.AdapterObjectTrackerCallback;
import lanvimex.TrackedItem;
import app.database.AppDatabase;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Model used for holding assets
 */
public final class Asset implements Serializable, TrackedItem
{
    public long            localId;
    public String          guid;
    public SelectionModel  model;
    public Location        location;
    public Responsible     responsible;
    public AssetGroup      assetGroup;
    public AssetGuardian   guardian;
    public CostCenter      costCenter;
    public String          plaqueNumber;
    public String          originalPlaqueNumber;
    public long            price;
    public String          oldPlaqueNumber;
    public AssetNature     nature;
    public long            beneficiaryDate;
    public int             responsibleType;

    /**
     * Maps an asset guid to its local row id. AssetInsertTask fills it after each insert, storing
     * 0 when no Application was available.
     */
    public static final HashMap<String, Long> idCache = new HashMap<>(100);


    public Asset(long id) {localId = id;}

    /**
     * A null context returns an empty ContentValues before any field is read. model and nature are
     * dereferenced without a check, so both must be set; the other relations are optional, and
     * their columns are left out when null. plaqueNumber is overwritten with its normalized form,
     * so a second call normalizes the already normalized value.
     */
    public final ContentValues toContentValues(final Context context, final boolean validate) {

        final ContentValues cv = new ContentValues();
        if(context == null) return cv;

        cv.put("guid", guid);

        // A guid with no row in items is cached as 0, so later calls for that guid skip the query
        // and still write 0 to item_id.
        String key = this.model.guid;
        Long ival = (Long) SelectionModel.cache.get(key);
        long id;

        if (ival != null) {
            id = ival;
        } else {
            Cursor cur = AppDatabase.getInstance(context).getReadableDatabase().query("items", new String[]{"_id"}, "guid= ?", new String[]{key}, null, null, null);
            if (cur != null) {
                if (cur.moveToFirst()) {id = cur.getLong(0);} else id = 0;
                cur.close();
            } else id = 0;

            SelectionModel.cache.put(key, id);
        }
        cv.put("item_id", id);

        // The column is written only for a positive id, so a lookup result of 0 leaves location_id
        // or responsible_id absent rather than 0.
        if (location != null) {
            long rowId = location.resolveRowId(context);
            if (rowId > 0) cv.put("location_id",  rowId);
        }

        if (responsible != null) {
            long rowId = responsible.resolveRowId(context);
            if (rowId > 0) cv.put("responsible_id",  rowId);
        }

        // On a cache miss the found id, or 0, is also copied into assetGroup.rowId; on a hit rowId
        // keeps its old value.
        if (assetGroup != null) {
            key = assetGroup.guid;
            ival = (Long) AssetGroup.cache.get(key);
            if (ival != null) {
                id = ival;
            } else {
                final Cursor cur = AppDatabase.getInstance(context).getReadableDatabase().
                        query("asset_groups", new String[]{"_id"}, "guid= ?", new String[]{key}, null, null, null);
                if (cur != null) {
                    if (cur.moveToFirst()) {id = cur.getLong(0);} else id = 0;
                    cur.close();
                } else id = 0;

                AssetGroup.cache.put(key, id);
                assetGroup.rowId = id;
            }
            cv.put("asset_group_id", id);
        }

        // Unlike the group and cost center branches, no row id is written back to the guardian
        // object.
        if (guardian != null) {
            key = guardian.guid;
            ival = (Long) AssetGuardian.idsByGuid.get(key);
            if (ival != null) {
                id = ival;
            } else {
                final Cursor cur = AppDatabase.getInstance(context).getReadableDatabase().
                        query("asset_guardians", new String[]{"_id"}, "guid= ?", new String[]{key}, null, null, null);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        id = cur.getLong(0);
                    } else id = 0;
                    cur.close();
                } else id = 0;
                AssetGuardian.idsByGuid.put(key, id);
            }
            cv.put("asset_guardian_id", id);
        }

        if (costCenter != null) {
            key = costCenter.guid;
            ival = (Long) CostCenter.cache.get(key);
            if (ival != null) {
                id = ival;
            } else {
                final Cursor cur = AppDatabase.getInstance(context).getReadableDatabase().
                        query("cost_centers", new String[]{"_id"}, "guid= ?", new String[]{key}, null, null, null);
                if (cur != null) {
                    if (cur.moveToFirst()) {id = cur.getLong(0);} else id = 0;
                    cur.close();
                } else id = 0;

                CostCenter.cache.put(key, id);
                costCenter.rowId = id;
            }
            cv.put("cost_center_id", id);
        }

        plaqueNumber = BarcodeHelper.normalizeCode(context, plaqueNumber, null, validate, true);

        cv.put("plaque_number",          plaqueNumber);
        cv.put("original_plaque_number", originalPlaqueNumber);
        cv.put("price",                  price);
        cv.put("old_plaque_number",      oldPlaqueNumber);
        // The ordinal is stored, not getModelValue: CAPITAL is written as 0 and IN_CONSUME as 1,
        // so reordering the AssetNature constants changes what new rows contain.
        cv.put("asset_nature",           nature.ordinal());
        cv.put("beneficiary_date",       beneficiaryDate);
        cv.put("responsible_type",       responsibleType);

        return cv;
    }

    @Override
    public void check(final AppCompatActivity activity, final AdapterObjectTrackerCallback onAfterActionCallback) {throw new UnsupportedOperationException("This operation is not supported.");}

    @Override
    public void uncheck(final AppCompatActivity activity, final AdapterObjectTrackerCallback onAfterActionCallback) {throw new UnsupportedOperationException("This operation is not supported.");}

    @Override
    public String getCode() {return plaqueNumber;}

    /**
     * The title, like toString, is the model's code, so model must be set before the asset is
     * displayed.
     */
    @Override
    public String getTitle() {return model.code;}

    @Override
    public void openDetails(final AppCompatActivity fragmentActivity, final AdapterObjectTrackerCallback callback) {
        throw new UnsupportedOperationException("This action is not possible");}

    @Override
    public boolean isSelectable() {throw new UnsupportedOperationException("This operation is not supported.");}

    @Override
    public boolean isEditable() {return false;}

    @Override
    public boolean isDone() {return false;}

    @Override
    public String toString() {return model.code;}

    public Asset() {}
}
