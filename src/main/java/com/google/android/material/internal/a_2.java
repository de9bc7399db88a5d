package com.google.android.material.internal;

/** Declaration only: Material's checkable group (c: id to chip, d: checked ids, b: selection required). */
public class a_2 {
    public Object c;
    public Object d;
    public boolean b;

    public boolean a(Object checkable) {
        return false;
    }

    public boolean e(Object checkable, boolean selectionRequired) {
        return false;
    }

    public void d() {
    }
}
