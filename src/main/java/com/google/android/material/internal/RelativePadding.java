package com.google.android.material.internal;

/** Declaration only: ViewUtils.RelativePadding (a: start, b: top, c: end, d: bottom). */
public class RelativePadding {
    public int a, b, c, d;
}
