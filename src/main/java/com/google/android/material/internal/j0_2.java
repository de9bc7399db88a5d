package com.google.android.material.internal;

import android.view.View;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface j0_2 {
    s0.a2_2 h(View view, s0.a2_2 insets, k0_2 padding);
}
