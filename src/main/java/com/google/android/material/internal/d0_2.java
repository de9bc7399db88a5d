package com.google.android.material.internal;

import java.lang.ref.WeakReference;

/** Declaration only: Material's text-drawable helper (e: width dirty, f: delegate). */
public class d0_2 {
    public boolean e;
    public WeakReference f = new WeakReference(null);
}
