/*
 * Handles back presses for PriroLiaFragment. With unsent changes it asks for confirmation first;
 * otherwise it disables itself and lets the activity go back.
 */
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;

import inspection.DialogActionListener;

/**
 * Back press of the moving-asset screen (kind 2): with unsent changes it asks before leaving
 * (DialogActionListener action 1 leaves), otherwise it leaves at once.
 */
public final class ConfirmLeaveCallback extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public ConfirmLeaveCallback(Object target, int kind) {
        // Enabled from construction, so it intercepts back presses at once.
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        PriroLiaFragment fragment = (PriroLiaFragment) target;
        if (!fragment.hasChanges()) {
            // Disabling first makes the activity's onBackPressed skip this callback and perform
            // the default back, instead of calling handleOnBackPressed again.
            setEnabled(false);
            fragment.requireActivity().onBackPressed();
            return;
        }
        // "Yes" passes this callback to DialogActionListener action 1; "No" only dismisses, so the
        // user stays on the screen.
        new AlertDialog.Builder(fragment.requireActivity())
                .setMessage(R.string.dialog__message_confirm)
                .setPositiveButton(R.string.dialog__positive_button_title_yes, new DialogActionListener(1, this))
                .setNegativeButton(R.string.dialog__negative_button_title_no, null)
                .show();
    }
}
