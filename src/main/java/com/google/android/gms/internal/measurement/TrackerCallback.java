package com.google.android.gms.internal.measurement;

import app.network2.OperationException;

import java.util.ArrayList;
import java.util.List;

import lanvimex.TrackedItem;

/**
 * Base of the tracker callbacks: the background tasks report loaded lists, an added object,
 * barcode hits, a row marked done, undone or removed, and failures.
 */
public abstract class TrackerCallback implements app.network2.ExceptionListener {

    public void onItemsLoaded(int requestCode, List items) {
    }

    public void onItemAdded(TrackedItem item) {
    }

    public void onBarcodeResults(int requestCode, ArrayList items) {
    }

    public void deleteItem() {
    }

    public void removeDoneItem() {
    }

    public void removeItemEverywhere() {
    }

    public abstract void onExceptionOccurred(int id, OperationException exception);
}
