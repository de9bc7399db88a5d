package lanvimex;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.misc.TaggedCallback;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Moves a side sheet to the stored state; as a row's actions menu listener, target is the
 * ReadableObjectAdapter and position the row.
 */
public final class SideSheetStateListener implements PopupMenu.OnMenuItemClickListener
{

    public final Object target;
    public final int position;

    public SideSheetStateListener(int position, Object target)
    {
        this.target = target;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        return new TaggedCallback(8, this).onMenuItemSelected(null, item);
    }

    public boolean onApplyInsets(View view)
    {
        // target must be a SideSheetBehavior; any other object makes this cast throw. position is
        // used as a sheet state, not a list index.
        SideSheetBehavior behavior = (SideSheetBehavior) target;
        behavior.setState(position);
        return true;
    }

}
