/*
 * Builds a retained alert dialog around one inflated EditText, with a cancel button and a confirm
 * button. The confirm handler receives both this fragment and the field, and a show listener
 * receives the field. The public listener field is left for the host to assign.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.onboarding.DialogClickListener;

import app.permission.DialogShowListener;

import com.jaltetec.didgah.mobileassetcollector.R;

public class KeyboardDialogFragment extends DialogFragment {

    public TextEntryListener listener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Retaining the instance keeps this fragment, with its listener field, across
        // configuration changes.
        this.setRetainInstance(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
        Context context = this.getActivity();

        // The layout's root view must itself be an EditText, otherwise this cast throws.
        EditText view = (EditText) View.inflate(context, R.layout.dialog_fragment_keyboard, null);
        builder.setView(view);
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton(this.getResources().getString(R.string.dialog_fragment_keyboard__button_negative), null);
        builder.setPositiveButton(this.getResources().getString(R.string.dialog_fragment_keyboard__button_positive), new DialogClickListener(7, this, view));
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(3, view));
        return dialog;
    }

}
