package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of a TokenCompleteTextView. With showAll the items are not filtered here: the typed
 * query goes to listener, which brings new items (a server search).
 */
public class ChipsAdapter extends ArrayAdapter {

    public interface FilterListener {
        void onFilterChanged(CharSequence constraint);
    }

    public final boolean showAll;
    public final ChipsFilter filter;
    public FilterListener listener;
    public CharSequence constraint;

    public ChipsAdapter(Context context, List items, boolean showAll) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList(items));
        this.showAll = showAll;
        this.filter = new ChipsFilter(this, items);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return show((TextView) super.getView(position, convertView, parent), (ChipItem) getItem(position));
    }

    /** A suggestion row: the token's title after its icon. */
    static TextView show(TextView view, ChipItem item) {
        view.setText(item.getTitle());
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        return view;
    }
}
