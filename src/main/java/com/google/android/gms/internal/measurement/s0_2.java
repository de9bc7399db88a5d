package com.google.android.gms.internal.measurement;

/** Declaration only: a measurement event listener of the copied service code. */
public interface s0_2 {
}
