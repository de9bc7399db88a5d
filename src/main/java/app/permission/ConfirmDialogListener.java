package app.permission;

import android.content.DialogInterface;

/**
 * Reacts to a button of a {@link ConfirmDialog}.
 */
public interface ConfirmDialogListener extends DialogInterface.OnClickListener {
}
