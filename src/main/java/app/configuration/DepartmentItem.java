/*
 * Chip entry for a single-select department picker, shown by its title or, when the title is
 * empty, by its name.
 */
package app.configuration;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;

import java.util.Objects;

public final class DepartmentItem extends ChipItem {

    public String guid;
    public String name;
    public String title;
    public String code;

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String toString() {
        return TextUtils.isEmpty(title)
                ? name
                : title;
    }

    /**
     * Equality compares only code, so two items with null codes, or with the same code but
     * different titles, are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof DepartmentItem &&
                Objects.equals(((DepartmentItem) obj).code, code);
    }

    @Override
    public final SelectMode getSelectMode() {
        return SelectMode.SINGLE;
    }
}
