package com.google.android.material.internal;

import android.view.View;

/** Declaration only: ViewUtils.OnApplyWindowInsetsListener, which also gets the view's initial padding. */
public interface OnApplyWindowInsetsListener {
    s0.WindowInsetsCompat onApplyWindowInsets(View view, s0.WindowInsetsCompat insets, RelativePadding padding);
}
