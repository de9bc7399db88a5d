/*
 * Dispatches a dialog choice by mode: 0 opens the details of the adapter row at position and
 * passes a callback bound to the same adapter and row, and any other mode selects drawer entry
 * position in MainActivity. recipient must be the matching ReadableObjectAdapter or MainActivity,
 * since it is cast without a check.
 */
package lanvimex;

import android.content.DialogInterface;

import com.jaltetec.didgah.mobileassetcollector.MainActivity;

public final class ActionClickListener implements DialogInterface.OnClickListener
{
    public final int position, mode; // 0=adapter item action, 1=MainActivity
    public final Object recipient;

    public ActionClickListener(int position, int mode, Object recipient)
    {
        this.mode = mode;
        this.recipient = recipient;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (this.mode)
        {
            case 0:
                ReadableObjectAdapter adapter = (ReadableObjectAdapter) this.recipient;
                int position = this.position;
                adapter.getItem(position).openDetails(adapter.getActivityContext(), new AdapterObjectTrackerCallback(adapter, position));
                break;
            default:
                MainActivity.selectDrawerItem((MainActivity) this.recipient, this.position);
                break;
        }
    }
}
