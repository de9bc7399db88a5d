/*
 * Filters chip items for a ChipsAdapter using Android's Filter machinery. performFiltering builds
 * a result list on a worker thread, and publishResults swaps it into the adapter on the UI thread;
 * both synchronize on the adapter. With adapter.showAll set, no matching happens: a non-empty
 * constraint copies the adapter's current items, records the constraint, and posts a delayed
 * message that CallbackDispatcher turns into onFilterChanged. Otherwise items are matched by
 * case-insensitive title substring against the list last given to replaceItems.
 */
package com.jaltetec.didgah.chipsview;

import android.os.Handler;
import android.os.Message;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ChipsFilter extends Filter
{
    public final ChipsAdapter adapter;
    /**
     * Bound to the Looper of the thread that constructs the filter, so the filter must be created
     * on a thread with a Looper; delayed messages are delivered there.
     */
    public final Handler handler = new Handler(new CallbackDispatcher(0, this));
    /**
     * Replaced wholesale by replaceItems rather than mutated, and holds a private copy of the
     * caller's list.
     */
    public ArrayList items;

    public ChipsFilter(ChipsAdapter adapter, List items)
    {
        this.adapter = adapter;

        replaceItems(items);
    }

    /**
     * Copies the list so later changes to the caller's list do not affect filtering; a null list
     * throws NullPointerException from the ArrayList constructor.
     */
    public final void replaceItems(List items)
    {
        synchronized (this)
        {
            this.items = new ArrayList(items);
        }
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults filterResults = new FilterResults();
        // In this mode a null or empty constraint leaves the results with null values and count 0,
        // so publishResults clears the adapter and invalidates it.
        if (adapter.showAll)
        {
            if (constraint != null && constraint.length() > 0)
            {
                adapter.constraint = constraint;

                ArrayList values = new ArrayList(adapter.getCount());
                // The UI thread replaces the adapter's items under the same lock, so they are
                // not cleared while this reads them.
                synchronized (adapter)
                {
                    for (int i = 0; i < adapter.getCount(); i++)
                    {
                        values.add((ChipItem)adapter.getItem(i));
                    }
                }
                filterResults.values = values;
                filterResults.count = values.size();

                // Notifies the adapter's listener after a short delay.
                Message message = new Message();
                message.obj = constraint;
                message.what = 1;
                // After 500 ms, CallbackDispatcher compares this constraint with
                // adapter.constraint and calls the listener only if they still match, so rapid
                // typing produces one callback for the last text.
                handler.sendMessageDelayed(message, 500);
            }
        }
        else
        {
            if (constraint != null && constraint.length() > 0)
            {
                String filterString = constraint.toString();
                ArrayList<ChipItem> values = new ArrayList<>();

                for (Object item : items)
                {
                    ChipItem chipItem = (ChipItem)item;
                    boolean match = false;
                    // Null items and items with a null title never match.
                    if (chipItem != null && chipItem.getTitle() != null)
                    {
                        // Lowercases both sides and maps U+0643 to U+06A9 and U+064A to U+06CC, so
                        // the Arabic and Persian forms of kaf and yeh match each other. Example:
                        // the query "REZ" and the title "Ali Reza" become "rez" and "ali reza",
                        // which is a match.
                        match = chipItem.getTitle().toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc").contains(filterString.toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc"));
                    }

                    if (match)
                    {
                        values.add(chipItem);
                    }
                }

                filterResults.values = values;
                filterResults.count = values.size();
            }
            else
            {
                // A null or empty constraint returns every item; values is the items list itself,
                // not a copy.
                filterResults.values = items;
                filterResults.count = items.size();
            }
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults filterResults)
    {
        synchronized (adapter)
        {
            adapter.clear();
            // A zero count, including the showAll case where values is null, leaves the adapter
            // cleared and calls notifyDataSetInvalidated instead of adding anything.
            if (filterResults.count > 0)
            {
                adapter.addAll((Collection)filterResults.values);
                adapter.notifyDataSetChanged();
            }
            else
            {
                adapter.notifyDataSetInvalidated();
            }
        }
    }
}
