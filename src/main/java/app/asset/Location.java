/*
 * A location entry shown as a single-select chip with its own background and icon, carrying row
 * id, guid, title, code and a command-department flag. resolveRowId finds the database id for a
 * guid through the static guid cache and the locations table, and toContentValues produces the row
 * that InsertTask inserts.
 */
package app.asset;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.mobileassetcollector.R;

import java.util.HashMap;

import app.database.AppDatabase;
import app.service.BarcodeHelper;

public final class Location extends ChipItem {

    public static final HashMap<String, Long> cache = new HashMap<>(100);
    public static final LongSparseArray<Location> sparseCache = new LongSparseArray<>(100);

    public long rowId;
    public String guid;
    public String title;
    public String code;
    public boolean inCommandDepartment;

    public Location() {
    }

    public Location(long rowId) {
        this.rowId = rowId;
    }

    public Location(String guid) {
        this.guid = guid;
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public SelectMode getSelectMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.chip_background_location;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_dropdown_location;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Location))
            return false;

        Location location = (Location) o;
        if (location.rowId != rowId)
            return false;

        // Both row id and guid must match; TextUtils.equals treats two null guids as equal.
        return TextUtils.equals(location.guid, guid);
    }

    @Override
    public String toString() {
        return title;
    }


    /**
     * Resolution order: no context gives 0, an already positive rowId is returned as is, then the
     * guid cache is tried, and only then the locations table is queried.
     */
    public long resolveRowId(Context context) {
        final String lGuid = guid;

        if (context == null)
            return 0;

        long rowId = this.rowId;
        if (rowId > 0)
            return rowId;

        rowId = 0;

        Long rlsRowId = Location.cache.get(lGuid);
        // A cache hit returns without storing the id in this.rowId, so the next call consults the
        // cache again.
        if (rlsRowId != null)
            return rlsRowId;

        SQLiteDatabase db = AppDatabase.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query("locations", new String[]{"_id"}, "guid= ?", new String[]{lGuid}, null, null, null);
        if (cursor != null) {
            // With no matching guid the id stays 0, and that 0 is cached too, so a missing guid is
            // not queried again; callers must read 0 as not found.
            if (cursor.moveToFirst())
                rowId = cursor.getLong(0);

            cursor.close();
        }

        Location.cache.put(lGuid, rowId);
        this.rowId = rowId;
        return rowId;
    }

    public ContentValues toContentValues(String departmentGuid, boolean includeAll) {
        final ContentValues values = new ContentValues();
        values.put("guid", guid);
        values.put("title", title);
        // Besides producing the column value, this overwrites the object's code with the result
        // from BarcodeHelper.
        code = BarcodeHelper.formatCode(null, code, departmentGuid, includeAll, false);
        values.put("code", code);
        // The flag is stored as 1 or 0, which is what ListLoader filters on with
        // in_command_department = 1.
        values.put("in_command_department", inCommandDepartment ? 1 : 0);
        return values;
    }
}
