package app.permission;

import android.content.DialogInterface;

/**
 * A button action of a {@link ConfirmDialog}; the dialog's requestCode tells the dialogs apart.
 */
public interface DialogCallback extends DialogInterface.OnClickListener {
}
