/*
 * RecyclerView adapter for tracked items. It keeps the source list in objects, a copy in allItems,
 * and done and undone subsets derived from allItems, and shows whichever list filterMode selects.
 * Positions passed to getItem, syncItem and deleteItem index the list of the current filterMode.
 * After changing allItems, callers null the subsets and call refreshLists to rebuild them. The
 * host fragment, chosen by kind, supplies the activity context.
 */
package lanvimex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.TaskRunnable;

import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.AddObjectFragment;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ReadableObjectAdapter extends RecyclerView.Adapter
{
    /**
     * The list exactly as handed to setItems; syncItem copies entries from it back into allItems.
     */
    public List<TrackedItem> objects;

    /**
     * Working copy of objects, or null while a search runs or no items are set; the two subsets
     * are rebuilt from it.
     */
    public ArrayList allItems;

    public ArrayList undoneItems;

    public ArrayList doneItems;

    /**
     * Only a checkable adapter shows the status checkbox: the AddObjectFragment constructor passes
     * false and the LanviMexFragment one passes true.
     */
    public ReadableObjectAdapter(boolean selectable)
    {
        this.checkable = selectable;
        this.filterMode = FilterMode.MODE_ALL;
    }

    public ReadableObjectAdapter(AddObjectFragment host)
    {
        this(false);
        // kind 0 marks an AddObjectFragment host and kind 1 an LanviMexFragment host.
        // getActivityContext and notifyHost cast host by this value.
        this.kind = 0;
        this.host = host;
    }

    public ReadableObjectAdapter(LanviMexFragment host)
    {
        this(true);
        this.kind = 1;
        this.host = host;
    }

    public int kind;
    public Fragment host;
    public final boolean checkable;
    public FilterMode filterMode;

    public CircularProgressIndicator progressIndicator;

    public TextView emptyView;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(this.getActivityContext()).inflate(R.layout.list_item_readable_object, parent, false);
        ReadableObjectViewHolder result = new ReadableObjectViewHolder(v);
        result.titleView = (TextView) v.findViewById(R.id.list_item_readable_object__text_view_title);
        result.barcodeView = (TextView) v.findViewById(R.id.list_item_readable_object__text_view_barcode);
        result.actionsButton = (ImageButton) v.findViewById(R.id.list_item_readable_object__button_actions);
        result.statusCheckBox = (CheckBox) v.findViewById(R.id.list_item_readable_object__check_box_status);
        return result;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int pos)
    {
        ReadableObjectViewHolder rowViewHolder = (ReadableObjectViewHolder) vh;
        TrackedItem item = this.getItem(pos);
        TextView titleView = rowViewHolder.titleView;
        TextView barcodeView = rowViewHolder.barcodeView;
        ImageButton actionsButton = rowViewHolder.actionsButton;
        CheckBox statusCheckBox = rowViewHolder.statusCheckBox;
        titleView.setText(item.getTitle());
        barcodeView.setText(item.getCode());
        boolean checkable = this.checkable;
        if (checkable)
        {
            statusCheckBox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so rebinding a recycled row does not
            // fire a check change meant for the previous item.
            statusCheckBox.setOnCheckedChangeListener(null);
            statusCheckBox.setChecked(item.isDone());
            // A done item can always be unchecked; a not-done item can be checked only if it is
            // selectable.
            statusCheckBox.setEnabled(item.isDone() || item.isSelectable());
        }
        else
            statusCheckBox.setVisibility(View.GONE);
        // Title and barcode share one listener of mode 0, and the actions button gets mode 1.
        View.OnClickListener clickListener = new ItemClickListener(this, rowViewHolder, 0);
        titleView.setOnClickListener(clickListener);
        barcodeView.setOnClickListener(clickListener);
        if (checkable)
            statusCheckBox.setOnCheckedChangeListener(new ItemCheckListener(this, rowViewHolder));
        actionsButton.setVisibility(item.isEditable() ? View.VISIBLE : View.GONE);
        actionsButton.setOnClickListener(new ItemClickListener(this, rowViewHolder, 1));
    }

    @Override
    public final int getItemCount()
    {
        // A null list counts as empty, so no rows show while a search has cleared allItems.
        switch (this.filterMode)
        {
            case MODE_ALL:
                return this.allItems != null ? this.allItems.size() : 0;
            case MODE_DONE:
                return this.doneItems != null ? this.doneItems.size() : 0;
            case MODE_UNDONE:
                return this.undoneItems != null ? this.undoneItems.size() : 0;
        }
        throw new IncompatibleClassChangeError();
    }

    /**
     * Does nothing until emptyView is set.
     */
    public final void updateEmptyView()
    {
        if (this.emptyView == null)
            return;
        int VISIBLE = View.VISIBLE;
        int GONE = View.GONE;
        int result;
        switch (this.filterMode)
        {
            case MODE_ALL:
                result = this.allItems == null || this.allItems.isEmpty() ? VISIBLE : GONE;
                break;
            case MODE_DONE:
                result = this.doneItems == null || this.doneItems.isEmpty() ? VISIBLE : GONE;
                break;
            case MODE_UNDONE:
                result = this.undoneItems == null || this.undoneItems.isEmpty() ? VISIBLE : GONE;
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        this.emptyView.setVisibility(result);
    }

    /**
     * Throws if the list for the current filter is null or pos is outside its range.
     */
    public final TrackedItem getItem(int pos)
    {
        switch (this.filterMode)
        {
            case MODE_ALL:
                return (TrackedItem) this.allItems.get(pos);
            case MODE_DONE:
                return (TrackedItem) this.doneItems.get(pos);
            case MODE_UNDONE:
                return (TrackedItem) this.undoneItems.get(pos);
        }
        throw new IncompatibleClassChangeError();
    }

    public final AppCompatActivity getActivityContext()
    {
        switch (this.kind)
        {
            case 0:
                return (AppCompatActivity) ((AddObjectFragment) this.host).getActivity();
            default: // 1
                return (AppCompatActivity) ((LanviMexFragment) this.host).getActivity();
        }
    }

    /**
     * Rebuilds the done subset, the undone subset or both in one pass over allItems; a subset not
     * asked for keeps its contents. Example: done=false and undone=true leave doneItems as they
     * are and fill undoneItems with every item whose isDone() is false. Nothing happens while
     * allItems is null.
     */
    public final void refreshLists(boolean done, boolean undone)
    {
        if (this.allItems == null)
            return;
        if (done)
            this.doneItems = new ArrayList();
        if (undone)
            this.undoneItems = new ArrayList();
        for (TrackedItem f: (ArrayList<TrackedItem>) this.allItems)
        {
            if (done && f.isDone())
            {
                if (this.doneItems == null)
                    return;
                this.doneItems.add(f);
            }
            else if (undone && !f.isDone())
            {
                if (this.undoneItems == null)
                    return;
                this.undoneItems.add(f);
            }
        }
    }

    /**
     * allItems gets a new list, so removing from it does not shrink objects, and a null argument
     * clears both. The subsets are then rebuilt, the progress indicator is hidden and every row is
     * redrawn.
     */
    public final void setItems(List objects, boolean updateEmptyView)
    {
        this.objects = objects;
        if (objects == null)
            this.allItems = null;
        else
        {
            this.allItems = new ArrayList();
            this.allItems.addAll(this.objects);
        }
        this.undoneItems = null;
        this.doneItems = null;
        this.refreshLists(true, true);
        BaseProgressIndicator progressIndicator = this.progressIndicator;
        if (progressIndicator != null)
            progressIndicator.hide();
        if (updateEmptyView)
            this.updateEmptyView();
        this.notifyDataSetChanged();
    }

    /**
     * Rows disappear until allItems is set again, and the filtering runs on a new thread through
     * TaskRunnable code 16. Unlike setItems, this needs progressIndicator to be set.
     */
    public final void search(String keyword)
    {
        if (this.objects == null)
            return;
        this.allItems = null;
        this.notifyDataSetChanged();
        this.progressIndicator.setVisibility(View.VISIBLE);
        new Thread(new TaskRunnable(16, this, keyword)).start();
    }

    /**
     * Copies the entry for row pos from objects into allItems. When both lists have the same size
     * and the filter is MODE_ALL, pos is used directly; otherwise indexOf finds it. Example: in
     * MODE_DONE, row 2 whose item sits at objects index 7 and allItems index 5 sets allItems[5] to
     * objects[7]. Rows out of range, or items missing from either list, change nothing.
     */
    public final void syncItem(int pos)
    {
        if (pos < 0 || this.allItems == null || this.objects == null)
            return;
        if (this.filterMode == FilterMode.MODE_ALL && pos >= this.allItems.size())
            return;
        if (this.filterMode == FilterMode.MODE_DONE && (this.doneItems == null || pos >= this.doneItems.size()))
            return;
        if (this.filterMode == FilterMode.MODE_UNDONE && (this.undoneItems == null || pos >= this.undoneItems.size()))
            return;
        int i = this.allItems.size() == this.objects.size() && this.filterMode == FilterMode.MODE_ALL ?
                pos : this.objects.indexOf(this.getItem(pos));
        if (i < 0 || i >= this.objects.size())
            return;
        int j = this.allItems.indexOf(this.getItem(pos));
        if (j < 0 || j >= this.allItems.size())
            return;
        this.allItems.set(j, this.objects.get(i));
    }

    /**
     * In MODE_ALL the row is redrawn and both subsets are rebuilt. In MODE_UNDONE the row leaves
     * undoneItems and doneItems is rebuilt. MODE_DONE only syncs the item.
     */
    public final void deleteItem(int pos)
    {
        if (pos < 0)
            return;
        this.syncItem(pos);
        if (this.filterMode == FilterMode.MODE_ALL)
        {
            this.undoneItems = this.doneItems = null;
            this.notifyItemChanged(pos);
            this.refreshLists(true, true);
        }
        else if (this.filterMode == FilterMode.MODE_UNDONE)
        {
            this.doneItems = null;
            if (this.undoneItems == null || pos >= this.undoneItems.size())
                return;
            this.undoneItems.remove(pos);
            this.notifyItemRangeRemoved(pos, 1);
            this.refreshLists(true, false);
            this.updateEmptyView();
        }
    }

    private void releaseState()
    {
    }

    private void releaseItems()
    {
    }

    /**
     * Only LanviMexFragment hosts (kind 1) are notified, and they refresh their tab titles.
     */
    public final void notifyHost()
    {
        switch(this.kind)
        {
            case 0:
                break;
            default: // 1
                ((LanviMexFragment) this.host).updateTabTitles();
                break;
        }
    }
}
