package com.google.android.gms.internal.measurement;

import app.network2.OperationException;

import java.util.ArrayList;
import java.util.List;

import lanvimex.TrackedItem;

/**
 * Base of the tracker callbacks: the background tasks report loaded lists (G), an added object
 * (J), barcode hits (K), a row marked done, undone or removed, and failures.
 */
public abstract class TrackerCallback implements app.network2.ExceptionListener {

    public void G(int requestCode, List items) {
    }

    public void J(TrackedItem item) {
    }

    public void K(int requestCode, ArrayList items) {
    }

    public void deleteItem() {
    }

    public void removeDoneItem() {
    }

    public void removeItemEverywhere() {
    }

    public abstract void onExceptionOccurred(int id, OperationException exception);
}
