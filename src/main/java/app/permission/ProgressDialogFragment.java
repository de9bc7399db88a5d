package app.permission;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Hosts a {@link ProgressDialog}. Fields set before show() configure it; once it exists, callers
 * update {@link #dialog} directly.
 */
public class ProgressDialogFragment extends DialogFragment {

    public String title;
    public String message;
    /** ProgressDialog.STYLE_SPINNER (0) or STYLE_HORIZONTAL (1). */
    public int style;
    public boolean cancelable;
    public boolean indeterminate;
    public ProgressDialog dialog;
    private boolean showing;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new ProgressDialog(requireActivity());
        if (title != null) dialog.setTitle(title);
        if (message != null) dialog.setMessage(message);
        dialog.setProgressStyle(style);
        dialog.setIndeterminate(indeterminate);
        dialog.setMax(100);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        showing = true;
        super.show(manager, tag);
    }

    /** True from show() until the dialog is dismissed or cancelled. */
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        showing = false;
        super.onDismiss(dialogInterface);
    }
}
