package com.jaltetec.didgah.barcodefragment;

import app.picker.TextEntryListener;

import inspection.InspectionFragment;

/**
 * Text typed in the keyboard dialog, handled like a read barcode. kind 3 (the only one used):
 * target is an InspectionFragment.
 */
public final class BarcodeInputCallback implements TextEntryListener {
    public final int kind;
    public final Object target;

    public BarcodeInputCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onTextEntered(String text) {
        ((InspectionFragment) target).onBarcodeRead(text);
    }
}
