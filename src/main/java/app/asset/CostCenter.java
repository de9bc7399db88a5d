/*
 * A cost center shown as a single-select chip, holding row id, title, code and guid, with static
 * maps for string-to-row-id and row-id-to-object lookups that this class does not fill itself.
 */
package app.asset;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;

import java.util.HashMap;

public final class CostCenter extends ChipItem {

    public static final HashMap<String, Long> cache = new HashMap<>(100);
    public static final LongSparseArray<CostCenter> sparseCache = new LongSparseArray<>(100);

    public long rowId;
    public String title;
    public String code;
    public String guid;

    public CostCenter() {
    }

    public CostCenter(long rowId) {
        this.rowId = rowId;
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
        // Two centers are equal only when both row id and guid match; TextUtils.equals counts two
        // null guids as equal, so objects built from a row id alone compare by row id.
        if (!(o instanceof CostCenter))
            return false;

        CostCenter center = (CostCenter) o;
        if (center.rowId != rowId)
            return false;

        return TextUtils.equals(center.guid, guid);
    }

    @Override
    public String toString() {
        return title;
    }
}
