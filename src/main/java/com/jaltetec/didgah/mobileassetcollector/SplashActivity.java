package com.jaltetec.didgah.mobileassetcollector;

/** Declaration only: the constant that the copied component-registry code reads. */
public final class SplashActivity {
    public static final int DEFAULT_STATE = 0;
}
