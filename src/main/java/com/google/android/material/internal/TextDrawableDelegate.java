package com.google.android.material.internal;

/** Declaration only: TextDrawableHelper.TextDrawableDelegate as its copied code uses it. */
public interface TextDrawableDelegate {
    void onTextSizeChange();
}
