/*
 * Holds a ChipGroup as a ChipGroupCallback, adding no methods of its own.
 */
package app.chips.support;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHolder implements ChipGroupCallback {
    public final ChipGroup chipGroup;

    public ChipGroupHolder(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }
}
