package com.google.android.material.internal;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface i_2 {
    void u(int position, float positionOffset);
}
