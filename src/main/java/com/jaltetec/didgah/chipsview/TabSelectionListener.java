/*
 * Maps the selected tab's position directly to a FilterMode ordinal on the target fragment's
 * adapter, then redraws the list and updates its empty view; unselecting and reselecting do
 * nothing.
 */
package com.jaltetec.didgah.chipsview;

import com.google.android.material.tabs.TabLayout;

import lanvimex.FilterMode;
import lanvimex.LanviMexFragment;
import lanvimex.ReadableObjectAdapter;

/**
 * Tab listener chosen by kind. Kind 1: the tracking list's filter tabs (all, done, undone) pick
 * the adapter's filter mode.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object target;

    public TabSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ReadableObjectAdapter adapter = ((LanviMexFragment) target).mAdapter;
        // The tab order has to match FilterMode's declaration order: position 1 picks values()[1].
        adapter.filterMode = FilterMode.values()[tab.getPosition()];
        adapter.notifyDataSetChanged();
        adapter.updateEmptyView();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
