/*
 * Declares the Chip fields and methods that chip internals read: the content drawable, close-icon
 * listeners and focus flag, an accessibility helper and close-icon bound helpers. Each query
 * returns a fixed value (empty rectangles, false or null); only setInternalOnCheckedChangeListener
 * keeps state.
 */
package app.chips.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.chips.support.ChipAccessibilityHelper;
import app.chips.support.ChipContentDrawable;

/** Declaration only: the members of Material's Chip that its copied internals use. */
public abstract class Chip extends CheckBox {
    /**
     * One Rect shared by every reader, so writing into it changes it for all of them.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();
    public ChipContentDrawable chipDrawable;
    public View.OnClickListener onCloseIconClickListener;
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListenerInternal;
    public com.google.android.material.internal.i_2 onCheckedStateChangeListener;
    public boolean closeIconFocused;
    public ChipAccessibilityHelper touchHelper;
    public boolean touchHelperEnabled;

    public Chip(Context context) {
        super(context);
    }

    /**
     * Builds a new zero-size RectF on every call, so a caller may change the result without
     * affecting anyone else.
     */
    public static RectF getCloseIconTouchBounds(Chip chip) {
        return new RectF();
    }

    public static Rect getCloseIconTouchBoundsInt(Chip chip) {
        return new Rect();
    }

    public boolean hasCloseIcon() {
        return false;
    }

    public CharSequence getCloseIconContentDescription() {
        return null;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setInternalOnCheckedChangeListener(com.google.android.material.internal.i_2 listener) {
        onCheckedStateChangeListener = listener;
    }
}
