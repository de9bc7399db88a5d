/*
 * Chip item for a single-select location choice, also restored by AssetLookupTask from the saved
 * operation center JSON. Equality depends on value only, compared with TextUtils.equals so two
 * null values are equal; title plays no part in it.
 */
package inspection;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.mobileassetcollector.R;

public final class LocationChip extends ChipItem {
    public String title;
    public String value;

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final SelectMode getSelectMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.chip_background_location;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_dropdown_location;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof LocationChip && TextUtils.equals(this.value, ((LocationChip) object).value);
    }
}
