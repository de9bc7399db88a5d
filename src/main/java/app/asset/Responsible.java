/*
 * A responsible party shown as a single-select chip, holding row id, guid, title, code, a type
 * number and a command-department flag. resolveRowId maps a guid to its row in the responsibles
 * table with the static guid cache in front, and toContentValues builds the row that InsertTask
 * writes.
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

import java.util.HashMap;

import app.database.AppDatabase;
import app.service.BarcodeHelper;

public final class Responsible extends ChipItem {

    public static final HashMap<String, Long> cache = new HashMap<>(100);
    public static final LongSparseArray<Responsible> sparseCache = new LongSparseArray<>(100);

    public long rowId;
    public String guid;
    public String title;
    public String code;
    public int type;
    public boolean inCommandDepartment;

    public Responsible() {
    }

    public Responsible(long rowId) {
        this.rowId = rowId;
    }

    public Responsible(String guid) {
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
    public boolean equals(Object o) {
        if (!(o instanceof Responsible))
            return false;

        Responsible responsible = (Responsible) o;
        if (responsible.rowId != rowId)
            return false;

        // Equality needs the same row id and the same guid, with two null guids counting as equal.
        return TextUtils.equals(responsible.guid, guid);
    }

    @Override
    public String toString() {
        return title;
    }


    /**
     * Returns 0 when the context is null; otherwise a positive rowId is reused, then the cache is
     * tried, then the responsibles table is queried by guid.
     */
    public long resolveRowId(Context context) {
        final String lGuid = guid;

        if (context == null)
            return 0;

        long rowId = this.rowId;
        if (rowId > 0)
            return rowId;

        rowId = 0;

        Long rlsRowId = Responsible.cache.get(lGuid);
        // Returns the cached id without copying it into this.rowId.
        if (rlsRowId != null)
            return rlsRowId;

        SQLiteDatabase db = AppDatabase.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query("responsibles", new String[]{"_id"}, "guid= ?", new String[]{lGuid}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                rowId = cursor.getLong(0);

            cursor.close();
        }

        // The result, including 0 for a guid with no row, is cached and stored on the object; an
        // unknown guid thus caches 0 and later calls return 0 without a query.
        Responsible.cache.put(lGuid, rowId);
        this.rowId = rowId;
        return rowId;
    }

    public ContentValues toContentValues(String departmentGuid, boolean includeAll) {
        final ContentValues values = new ContentValues();
        values.put("guid", guid);
        values.put("title", title);
        // The formatted code replaces the field as well as going into the row.
        code = BarcodeHelper.formatCode(null, code, departmentGuid, includeAll, false);
        values.put("code", code);
        // Stored as given; ListLoader reads it back from the third column of RESPONSIBLE_COLUMNS.
        values.put("type", type);
        // Stored as 1 or 0 so the in_command_department = 1 filter in ListLoader can select it.
        values.put("in_command_department", inCommandDepartment ? 1 : 0);
        return values;
    }
}
