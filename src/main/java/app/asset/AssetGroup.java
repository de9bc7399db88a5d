/*
 * Holds one asset group row (row id, title, code, guid) and exposes process-wide static maps keyed
 * by a string and by row id; nothing in this class fills or reads them.
 */
package app.asset;

import android.util.LongSparseArray;

import java.io.Serializable;
import java.util.HashMap;

public final class AssetGroup implements Serializable {

    public static final HashMap<String, Long> cache = new HashMap<>(100);
    public static final LongSparseArray<AssetGroup> sparseCache = new LongSparseArray<>(100);

    public long rowId;
    public String title;
    public String code;
    public String guid;

    public AssetGroup() {
    }

    public AssetGroup(long rowId) {
        this.rowId = rowId;
    }


    @Override
    public boolean equals(Object o) {
        // Equality depends on rowId alone, so two groups with different titles but the same row id
        // are equal; hashCode hashes the same field, so the two stay consistent in hash
        // collections.
        return o instanceof AssetGroup && ((AssetGroup) o).rowId == rowId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(rowId);
    }

    @Override
    public String toString() {
        return title;
    }
}
