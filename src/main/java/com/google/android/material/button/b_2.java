package com.google.android.material.button;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface b_2 {
    void p(int value);
}
