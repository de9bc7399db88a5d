/*
 * Dismiss listener whose onDismiss ignores the dialog and does nothing.
 */
package app.prirolia;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(final DialogInterface dialog) {
    }
}
