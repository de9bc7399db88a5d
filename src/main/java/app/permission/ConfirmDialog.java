/*
 * Builds an AlertDialog from public fields set before show(). Several alias fields feed each
 * button and its listener, and the first non-null one wins. Cancel behaviour and message gravity
 * are applied after the dialog is built.
 */
package app.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with up to two buttons. Callers fill the public fields before show(). Each button
 * calls its listener (the first one set of its click listener, button listener and callback, else
 * the shared listener) and then closes the dialog; a button without a title is left out.
 */
public class ConfirmDialog extends DialogFragment {

    public String title;
    public String message;
    public int messageResId;
    public int iconResId;
    public int messageGravity;
    public int requestCode;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public boolean singleButton;

    public String positiveButtonText;
    public String positiveButtonTitle;
    public String negativeButtonText;
    public String negativeButtonTitle;

    public DialogInterface.OnClickListener positiveClickListener;
    public DialogInterface.OnClickListener negativeClickListener;
    public DialogInterface.OnClickListener positiveButtonListener;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogInterface.OnClickListener positiveCallback;
    public DialogInterface.OnClickListener negativeCallback;
    public DialogInterface.OnClickListener listener;
    public DialogInterface.OnDismissListener onDismissListener;

    /**
     * Returns a when it is non-null, else b; for example, a null title with text "OK" gives "OK".
     */
    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    /**
     * If only positiveCallback is set, it is used. If none of the three is set, the shared
     * listener is used; when that is null too, the button simply closes the dialog.
     */
    private DialogInterface.OnClickListener first(DialogInterface.OnClickListener a,
                                                  DialogInterface.OnClickListener b,
                                                  DialogInterface.OnClickListener c) {
        return a != null ? a : b != null ? b : c != null ? c : listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (title != null) builder.setTitle(title);
        if (iconResId != 0) builder.setIcon(iconResId);
        // message takes precedence over messageResId; when message is null and the id is 0, no
        // message text is shown.
        builder.setMessage(message != null ? message : messageResId != 0 ? getString(messageResId) : null);

        // A title field wins over its text field, and a button is shown only if one of the two is
        // non-null.
        String positive = first(positiveButtonTitle, positiveButtonText);
        if (positive != null) {
            builder.setPositiveButton(positive, first(positiveClickListener, positiveButtonListener, positiveCallback));
        }
        String negative = first(negativeButtonTitle, negativeButtonText);
        // singleButton drops the negative button even when it has a title.
        if (negative != null && !singleButton) {
            builder.setNegativeButton(negative, first(negativeClickListener, negativeButtonListener, negativeCallback));
        }

        // Either flag turns on both back-key cancel and outside-touch cancel, so cancelable=false
        // with canceledOnTouchOutside=true still lets Back close the dialog.
        setCancelable(cancelable || canceledOnTouchOutside);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside || cancelable);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The gravity is applied in onStart, once the dialog's message view can be looked up. A
        // gravity of 0 keeps the default alignment.
        if (messageGravity != 0 && dialog != null) {
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageView != null) messageView.setGravity(messageGravity);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismiss handling, on every close, whether by a button, by
        // cancel or from code.
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
