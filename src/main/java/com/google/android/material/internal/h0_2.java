package com.google.android.material.internal;

import android.view.View;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public final class h0_2 {
    public static boolean j(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
