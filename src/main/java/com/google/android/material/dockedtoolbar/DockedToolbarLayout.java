package com.google.android.material.dockedtoolbar;

import android.view.ViewGroup;

/** Declaration only: the members of a docked toolbar that its copied insets code uses. */
public class DockedToolbarLayout {
    public Boolean o;
    public Boolean p;

    public static boolean a(DockedToolbarLayout layout, ViewGroup.LayoutParams params, int gravity) {
        return false;
    }

    public boolean getFitsSystemWindows() {
        return false;
    }
}
