package com.google.android.material.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the barcode field: it takes focus but no touch reaches the field, so the soft
 * keyboard does not open over the scanner input.
 */
public final class FocusOnlyTouchListener implements View.OnTouchListener {
    public final int kind;

    public FocusOnlyTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        v.requestFocus();
        return true;
    }
}
