package com.google.android.material.internal;

/** Declaration only: Material's text-drawable delegate as its copied code uses it. */
public interface c0_2 {
    void a();
}
