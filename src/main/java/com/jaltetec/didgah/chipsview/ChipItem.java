/*
 * Serves as the serializable base for selectable chip entries. Subclasses supply a title, a
 * SelectMode and equality, and the base derives group status plus an icon and a background
 * drawable from the mode. SINGLE and GROUP map to person and group drawables. A null mode yields 0
 * from both resource getters and false from isGroup. ChipsFilter matches items on getTitle.
 */
package com.jaltetec.didgah.chipsview;

import com.jaltetec.didgah.mobileassetcollector.R;

import java.io.Serializable;

public abstract class ChipItem implements Serializable
{
    public abstract SelectMode getSelectMode();

    public abstract String getTitle();

    @Override
    public abstract boolean equals(Object other);

    // Constant so that it stays consistent with any equals() implementation.
    @Override
    public final int hashCode()
    {
        return 0;
    }

    /**
     * Returns false for a null mode and for SINGLE.
     */
    public final boolean isGroup()
    {
        SelectMode mode = getSelectMode();
        return mode != null && mode == SelectMode.GROUP;
    }

    public int getIconRes()
    {
        SelectMode selectMode = getSelectMode();

        // Callers must treat 0 as "no icon", since it is returned instead of a drawable id when
        // the mode is null.
        if (selectMode == null)
        {
            return 0;
        }

        switch (selectMode)
        {
            case SINGLE:
                return R.drawable.ic_person_chips;
            case GROUP:
                return R.drawable.ic_group_chips;
            default:
                return 0;
        }
    }

    /**
     * Follows the same mode-to-resource mapping as getIconRes, with 0 for a null mode.
     */
    public int getBackgroundRes()
    {
        SelectMode selectMode = getSelectMode();

        if (selectMode == null)
        {
            return 0;
        }

        switch (selectMode)
        {
            case SINGLE:
                return R.drawable.chip_background;
            case GROUP:
                return R.drawable.chip_group_background;
            default:
                return 0;
        }
    }
}
