package com.google.android.material.internal;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class k0_2 {
    public int a, b, c, d;
}
