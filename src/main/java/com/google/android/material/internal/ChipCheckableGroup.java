package com.google.android.material.internal;

/** Declaration only: the chip group's CheckableGroup (c: id to chip, d: checked ids, b: selection required). */
public class ChipCheckableGroup {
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
