/*
 * Shows a retained update dialog built from the fragment arguments: a title, a description or
 * release notes, and a spinner of downloads. Button and key handling go to separate listener
 * objects that receive this fragment, and the positive one also receives the spinner. When the
 * dialog is cancelled, a set holder whose update is forced has its activity finished.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.onboarding.DialogClickListener;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.permission.DialogEventListener;

import app.resource.common.LayoutIds;
import app.resource.common.StringResources;
import app.resource.common.ViewIds;

import app.util.TextUtilsExt;

import inspection.DialogActionListener;

import java.util.ArrayList;
import java.util.Iterator;

public class UpdateDialogFragment extends DialogFragment {

    public UpdateHolder holder;

    @Override
    public final void onDestroyView() {
        Dialog dialog = this.getDialog();
        // With a retained instance, clearing the dismiss message stops the dialog from being
        // dismissed when its view is torn down for a configuration change.
        if (dialog != null && this.getRetainInstance()) { dialog.setDismissMessage(null); }
        super.onDestroyView();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        this.setRetainInstance(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());

        View view = View.inflate(this.getActivity(), LayoutIds.dialog_app_update, null);
        AppUpdateInfo appUpdateInfo = null;
        // Without the "key_app_update" argument, the dialog shows only the inflated view, with no
        // texts, downloads or buttons.
        if (this.getArguments() != null) { appUpdateInfo = (AppUpdateInfo) this.getArguments().getSerializable("key_app_update"); }
        TextView title = view.findViewById(ViewIds.dialog_app_update__text_view_title);
        TextView changes = view.findViewById(ViewIds.dialog_app_update__text_view_change_set);
        Spinner downloads = view.findViewById(ViewIds.dialog_app_update__spinner_downloads);
        builder.setView(view);
        if (appUpdateInfo != null) {
            Context context = this.requireActivity();
            // A null title from the model falls back to the string resource.
            title.setText(appUpdateInfo.title == null ? context.getString(StringResources.dialog_app_update__title) : appUpdateInfo.title);
            String description;
            ArrayList releases = appUpdateInfo.releases;
            if (appUpdateInfo.description != null) {
                description = appUpdateInfo.description;
            } else {
                // Notes are assembled only when the model has no description. Each important
                // release that has notes adds its version, a colon and its note lines, for example
                // "1.2.3:\n\t- a\n" with localized digits.
                if (TextUtilsExt.isNullOrEmpty(releases)) {
                    description = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    Iterator iterator = releases.iterator();
                    while (iterator.hasNext()) {
                        AppRelease update = (AppRelease) iterator.next();
                        if (!TextUtilsExt.isNullOrEmpty(update.changeNotes) && update.important) {
                            sb.append(update.getVersionName()).append(":\n").append(update.getChangeNotesText()).append("\n");
                        }
                    }
                    description = sb.toString();
                }
            }
            changes.setText(description);
            // The spinner shows each DownloadItem through its toString, which is its name.
            ArrayAdapter adapter = new ArrayAdapter(this.requireActivity(), android.R.layout.simple_spinner_item, appUpdateInfo.downloads);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            downloads.setAdapter(adapter);
            builder.setNegativeButton(getString(StringResources.dialog_app_update__button_negative_title), new DialogActionListener(4, this));
            builder.setPositiveButton(getString(StringResources.dialog_app_update__button_positive_title), new DialogClickListener(6, this, downloads));
            builder.setOnKeyListener(new DialogEventListener(2, this));
        }
        Dialog dialog = builder.create();
        // Touches outside the dialog cannot cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        UpdateHolder holder = this.holder;
        // A null holder makes cancelling do nothing here. Otherwise, when the holder's
        // AppUpdateInfo requires a forced update, the holder's activity is finished.
        if (holder != null && ((AppUpdateInfo) holder.p).forceUpdate) { ((BaseActivity) holder.q_3).finish(); }
    }

}
