/*
 * Tracker callback tied to one row of a ReadableObjectAdapter that applies the outcome of a change
 * to that row to the adapter's lists and then calls notifyHost, so a LanviMexFragment host can
 * refresh its tabs. Each outcome edits the adapter's objects, allItems, doneItems and undoneItems
 * directly. It relies on position still being a valid index under the adapter's current filter
 * mode.
 */
package lanvimex;

import app.logging.AppLogger;
import app.error.ServerErrorDisplay;
import app.network2.OperationException;

import com.google.android.gms.internal.measurement.TrackerCallback;

import java.util.ArrayList;

public final class AdapterObjectTrackerCallback extends TrackerCallback
{
    public AdapterObjectTrackerCallback(ReadableObjectAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final ReadableObjectAdapter adapter;

    public final int position;

    public final void deleteItem()
    {
        this.adapter.deleteItem(this.position);
        this.adapter.notifyHost();
    }

    public final void removeDoneItem()
    {
        ReadableObjectAdapter adapter = this.adapter;
        int position = this.position;
        // A negative position skips all list work, but the host is still notified.
        if (position >= 0)
        {
            adapter.syncItem(position);
            FilterMode filterMode = adapter.filterMode;
            // In MODE_ALL the row stays in place, so it is redrawn and both filtered lists are
            // rebuilt from allItems.
            if (filterMode == FilterMode.MODE_ALL)
            {
                adapter.undoneItems = null;
                adapter.doneItems = null;
                adapter.notifyItemChanged(position);
                adapter.refreshLists(true, true);
            }
            else if (filterMode == FilterMode.MODE_DONE)
            {
                adapter.undoneItems = null;
                ArrayList doneItems = adapter.doneItems;
                // In MODE_DONE the row leaves the done list and the undone list is rebuilt. The
                // bounds check skips the removal when the list has become shorter. MODE_UNDONE
                // changes no list here.
                if (doneItems != null && position < doneItems.size())
                {
                    adapter.doneItems.remove(position);
                    adapter.notifyItemRangeRemoved(position, 1);
                    adapter.updateEmptyView();
                    adapter.refreshLists(false, true);
                }
            }
        }
        adapter.notifyHost();
    }

    public final void removeItemEverywhere()
    {
        ReadableObjectAdapter adapter = this.adapter;
        int position = this.position;
        // Only -1 is excluded. The item is looked up under the current filter and removed from
        // every list, and item.isDone() picks which filtered list to edit, so that list must be
        // non-null.
        if (position != -1)
        {
            TrackedItem item = adapter.getItem(position);
            adapter.objects.remove(item);
            adapter.allItems.remove(item);
            if (item.isDone())
                adapter.doneItems.remove(item);
            else
                adapter.undoneItems.remove(item);
            adapter.notifyItemRangeRemoved(position, 1);
            adapter.updateEmptyView();
        }
        adapter.notifyHost();
    }

    @Override
    public final void onExceptionOccurred(int id, OperationException exception)
    {
        // Logged and shown to the user; the row shows the item's unchanged state again, not the
        // box the user just ticked.
        new ServerErrorDisplay().handleException(this.adapter.getActivityContext(), exception, "ReadableObjectAdapter$AdapterObjectTrackerCallback.onExceptionOccurred():" + id);
        this.adapter.notifyItemChanged(this.position);
    }
}
