package app.message;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A long Snackbar with a string resource, shown on view. */
public final class MessageBar {
    private MessageBar() {
    }

    public static Snackbar make(int messageResId, View view) {
        return Snackbar.make(view, messageResId, Snackbar.LENGTH_LONG);
    }
}
