/*
 * ConstraintLayout that paints itself in the theme's colorPrimary when the layout gives it no
 * background.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of the navigation drawer header: painted in the theme's primary colour.
 */
public class NavigationDrawerBackgroundLayout extends ConstraintLayout {

    public NavigationDrawerBackgroundLayout(Context context) {
        this(context, null);
    }

    public NavigationDrawerBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set in XML is already applied by super, so it wins over the theme colour.
        if (getBackground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
            // The fixed colour is used only when the theme does not resolve colorPrimary; the
            // TypedArray is recycled afterwards.
            setBackgroundColor(a.getColor(0, 0xFF3F51B5));
            a.recycle();
        }
    }
}
