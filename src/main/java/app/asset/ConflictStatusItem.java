/*
 * One row of the conflict status table, convertible to ContentValues for storage and compared by
 * row id.
 */
package app.asset;

import android.content.ContentValues;
import android.util.LongSparseArray;

import java.io.Serializable;

public final class ConflictStatusItem implements Serializable {

    public static final LongSparseArray<ConflictStatusItem> sparseCache = new LongSparseArray<>(100);

    public String guid;
    public long rowId;
    public String title;
    public ConflictStatus status;

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("guid", guid);
        values.put("title", title);
        // Stores the ordinal rather than getValue(); ListLoader reads the column back through
        // ConflictStatus.values()[...], so reordering the enum constants would change what stored
        // rows mean.
        values.put("conflict_asset_operation", status.ordinal());

        return values;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConflictStatusItem && ((ConflictStatusItem) o).rowId == rowId;
    }

    @Override
    public String toString() {
        return title;
    }
}
