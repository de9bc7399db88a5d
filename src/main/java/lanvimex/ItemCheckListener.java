/*
 * Forwards a row's checkbox changes to that row's TrackedItem: checking calls check and unchecking
 * calls uncheck, each with a new AdapterObjectTrackerCallback for the adapter and position.
 * Nothing happens without an activity context.
 */
package lanvimex;

import android.widget.CompoundButton;

public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener
{

    public final ReadableObjectAdapter adapter;
    public final ReadableObjectViewHolder viewHolder;

    public ItemCheckListener(ReadableObjectAdapter adapter, ReadableObjectViewHolder viewHolder)
    {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        if (adapter.getActivityContext() == null)
        {
            return;
        }

        int position = viewHolder.getPosition();

        // Negative positions are skipped, so getItem only receives indexes from 0 up.
        if (position >= 0)
        {
            if (b)
            {
                adapter.getItem(position).check(
                        adapter.getActivityContext(),
                        new AdapterObjectTrackerCallback(adapter, position));
            }
            else
            {
                adapter.getItem(position).uncheck(
                        adapter.getActivityContext(),
                        new AdapterObjectTrackerCallback(adapter, position));
            }
        }
    }

}
