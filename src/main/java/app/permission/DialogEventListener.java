package app.permission;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.update.UpdateDialogFragment;
import app.update.UpdateHolder;

/**
 * Key listener of a dialog. Kind 2 (update dialog): Back on a forced update closes the activity, as
 * the update cannot be skipped.
 */
public final class DialogEventListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Object target;

    public DialogEventListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        UpdateHolder holder = ((UpdateDialogFragment) target).holder;
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || holder == null || !holder.p.forceUpdate)
            return false;
        dialog.dismiss();
        holder.q_3.finish();
        return true;
    }
}
