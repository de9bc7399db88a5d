package com.google.android.material.floatingtoolbar;

/** Declaration only: the members of a floating toolbar that its copied insets code uses. */
public class FloatingToolbarLayout {
    public boolean o, p, q, r;
    public int t, u, v, w;

    public void a() {
    }
}
