package app.chips.support;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;

/** Declaration only: the members of Material's chip drawable that the copied chip code uses. */
public class ChipContentDrawable {
    public static final int[] DEFAULT_STATE = {android.R.attr.state_enabled};
    public boolean checkable;
    public boolean closeIconVisible;
    public Drawable closeIcon;
    public boolean shouldDrawText;
    public CharSequence text;

    public boolean setCloseIconState(int[] state) {
        return closeIcon != null && closeIcon.setState(state);
    }

    public void getOutline(Outline outline) {
    }
}
