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
    public static int L;
    public static final Rect M = new Rect();
    public ChipContentDrawable s;
    public View.OnClickListener v;
    public CompoundButton.OnCheckedChangeListener w;
    public com.google.android.material.internal.i_2 x;
    public boolean B;
    public ChipAccessibilityHelper G;
    public boolean H;

    public Chip(Context context) {
        super(context);
    }

    public static RectF a(Chip chip) {
        return new RectF();
    }

    public static Rect b(Chip chip) {
        return new Rect();
    }

    public boolean d() {
        return false;
    }

    public CharSequence getCloseIconContentDescription() {
        return null;
    }

    public void setInternalOnCheckedChangeListener(com.google.android.material.internal.i_2 listener) {
        x = listener;
    }
}
