/*
 * Keeps a ChipGroup's checkable group in step with the chips added to and removed from it, then
 * forwards every hierarchy event to an optional delegate. An added chip gets an id if it has none
 * and is put in the group's id-to-chip map. It is passed to group.a if already checked, and is
 * given a tagged callback (tag 26) that points at the group. Removal detaches that callback and
 * drops the chip's id from both the map and the set in group.d.
 */
package app.chips.support;

import android.view.View;
import android.view.ViewGroup;

import app.chips.internal.Chip;
import app.chips.internal.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;

import app.misc.TaggedCallback;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Receives every add and remove event after the group bookkeeping, including events for
     * children that are not chips or that belong to other parents.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;
    public final ChipGroup chipGroup;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View parent, View child) {
        if (parent == this.chipGroup) {
            if (child instanceof Chip) {
                // Without a generated id, every id-less chip would share the key View.NO_ID in the
                // map.
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                com.google.android.material.internal.ChipCheckableGroup group = this.chipGroup.checkableGroup;
                Chip chip = (Chip) child;
                ((HashMap) group.c).put(Integer.valueOf(chip.getId()), chip);
                if (chip.isChecked()) {
                    group.a(chip);
                }
                chip.setInternalOnCheckedChangeListener(new TaggedCallback(26, group));
            }
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View parent, View child) {
        if (parent == this.chipGroup) {
            if (child instanceof Chip) {
                com.google.android.material.internal.ChipCheckableGroup group = this.chipGroup.checkableGroup;
                Chip chip = (Chip) child;
                // Detaching the callback first means the chip stops reporting checked changes to
                // the group once it leaves.
                chip.setInternalOnCheckedChangeListener(null);
                ((HashMap) group.c).remove(Integer.valueOf(chip.getId()));
                ((HashSet) group.d).remove(Integer.valueOf(chip.getId()));
            }
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
