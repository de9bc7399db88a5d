/*
 * Shows tokens in a filterable list. The adapter's own rows start as a copy of the given list,
 * while items keeps the caller's list unchanged. Each row's TextView is styled through
 * ChipsAdapter.show for its ChipItem.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The token picker's list: every token (items) and those matching lastQuery (shown).
 */
public class TokenListAdapter extends ArrayAdapter {

    public final List items;
    public String lastQuery;

    public TokenListAdapter(Context context, List items) {
        // The ArrayList copy lets the adapter's filtering and removals change its rows without
        // touching items.
        super(context, android.R.layout.simple_list_item_1, new ArrayList(items));
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casts assume the row layout is a TextView and every adapter entry is a ChipItem,
        // otherwise ClassCastException.
        return ChipsAdapter.show((TextView) super.getView(position, convertView, parent), (ChipItem) getItem(position));
    }
}
