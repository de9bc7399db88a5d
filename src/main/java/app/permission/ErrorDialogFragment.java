/*
 * Shows a fixed error title, the preset message and a single OK button. When it closes, it
 * notifies up to two optional listeners.
 */
package app.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * Shows an error message built by a ServerErrorHandler. On dismiss it calls the handler's listener
 * and then the caller's {@link #dismissListener}.
 */
public class ErrorDialogFragment extends DialogFragment {

    public String message;
    public DialogInterface.OnDismissListener onDismissListener;
    public DismissListener dismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener, so it only closes the dialog; the listeners run from
        // onDismiss.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.dialog_error__title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The handler's listener runs first, so a DismissListener that finishes the activity
        // (kinds 4 to 6) runs last.
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }
}
