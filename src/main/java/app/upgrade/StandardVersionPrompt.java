package app.upgrade;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.permission.ConfirmDialogListener;

import inspection.DialogActionListener;

/**
 * "Yes" of the dialog that offers the standard subscription: sends the standard-version request
 * for activity (DialogActionListener action 2).
 */
public final class StandardVersionPrompt implements ConfirmDialogListener {
    public final FragmentActivity activity;

    public StandardVersionPrompt(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DialogActionListener(this, activity).onClick(dialog, which);
    }
}
