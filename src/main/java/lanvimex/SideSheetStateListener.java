package lanvimex;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import view.OnApplyInsetsListener;

/**
 * Moves a side sheet to the stored state.
 */
public final class SideSheetStateListener implements OnApplyInsetsListener
{

    public final Object target;
    public final int position;

    public SideSheetStateListener(int position, Object target)
    {
        this.target = target;
        this.position = position;
    }

    @Override
    public boolean onApplyInsets(View view)
    {
        // target must be a SideSheetBehavior; any other object makes this cast throw. position is
        // used as a sheet state, not a list index.
        SideSheetBehavior behavior = (SideSheetBehavior) target;
        behavior.setState(position);
        return true;
    }

}
