package com.google.android.material.textfield;

/** Declaration only (Material internals). */
public interface x_2 {
}
