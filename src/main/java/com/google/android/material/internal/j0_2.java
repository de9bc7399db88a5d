package com.google.android.material.internal;

import android.view.View;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface j0_2 {
    s0.WindowInsetsCompat h(View view, s0.WindowInsetsCompat insets, k0_2 padding);
}
