/*
 * Runs performFiltering on the filter's worker thread, keeping each item of list.items whose
 * normalized title contains the normalized query. publishResults then replaces the adapter's rows
 * with those items on the UI thread. Every pass reads list.items, not the rows currently shown.
 */
package com.jaltetec.didgah.chipsview;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the token picker's list by title, with the same letter forms as ChipsFilter.
 */
public class ChipsFilterTask extends Filter {

    public final TokenListAdapter list;

    public ChipsFilterTask(TokenListAdapter list) {
        this.list = list;
    }

    private static String normalize(String s) {
        // Lower-cases, then swaps two code points for their alternative forms, so either form in
        // the query or the title matches.
        return s.toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc");
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList values = new ArrayList();
        String query = constraint != null ? normalize(constraint.toString()) : "";
        for (Object item : list.items) {
            String title = ((ChipItem) item).getTitle();
            // A null or empty query keeps every item; an item with a null title is kept only in
            // that case.
            if (query.isEmpty() || (title != null && normalize(title).contains(query))) {
                values.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = values;
        results.count = values.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        list.clear();
        list.addAll((List) results.values);
        list.notifyDataSetChanged();
    }
}
