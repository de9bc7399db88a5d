package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

/**
 * Copy of a Play services internal: a Handler bound to the given looper.
 */
public class h0_2 extends Handler {

    public h0_2(Looper looper) {
        super(looper);
    }
}
