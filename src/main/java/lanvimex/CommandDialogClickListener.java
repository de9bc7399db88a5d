/*
 * Handles dialog buttons on the command screen, with the branch chosen by kind. Kind 0 clears the
 * imported flag and returns to a new ImportFragment, kind 1 applies the status picked from a list,
 * and any other kind resets the status to READY_TO_DO. Picking READY_TO_DO from the list does not
 * apply it directly. Instead it opens a confirmation dialog whose positive button is a new
 * instance of this class with kind 2, so the reset happens only on that second click. Every status
 * task here gets the fragment's callback and step 4.
 */
package lanvimex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.command.Command2;
import app.command.CommandStatus;
import app.command.CommandStatusTask;
import app.util.TextUtilsExt;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;

public final class CommandDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final CommandFragment commandFragment;

    public CommandDialogClickListener(CommandFragment fragment, int kind) {
        this.kind = kind;
        commandFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                if (commandFragment.getActivity() != null) {
                    Context context = commandFragment.getActivity();
                    if (context != null) {
                        String preferencesName = null;
                        // preferencesName is null, so TextUtils.isEmpty returns true and the
                        // default shared preferences are used.
                        SharedPreferences preferences = TextUtils.isEmpty(preferencesName)
                                ? PreferenceManager.getDefaultSharedPreferences(context)
                                : context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
                        // commit writes synchronously, so the flag is stored before the fragment
                        // switch below.
                        preferences.edit().putBoolean("key_command_imported", false).commit();
                    }

                    Toast.makeText(commandFragment.getActivity(), R.string.fragment_command__command_delete_successful_message, Toast.LENGTH_SHORT).show();

                    MainActivity activity = commandFragment.listener;
                    Fragment importFragment = new ImportFragment();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("key_wait_for_init", false);
                    importFragment.setArguments(arguments);
                    activity.lanviMexFragment = importFragment;
                    activity.showLanviMexFragment();
                }
                break;
            case 1:
                if (commandFragment.getActivity() != null) {
                    // The clicked index is read as a CommandStatus ordinal, so the list must
                    // present the statuses in enum order. An index outside the enum throws.
                    CommandStatus newStatus = CommandStatus.values()[which];
                    if (newStatus != CommandStatus.READY_TO_DO) {
                        Command2 command = commandFragment.command;
                        FragmentActivity activity = commandFragment.getActivity();
                        // Step 4 is the value CommandCallback.complete checks before it refreshes
                        // icons and buttons or reloads the command.
                        new CommandStatusTask(command, activity, true, true, newStatus, commandFragment.callback, 4, activity).execute();
                    } else if (commandFragment.getActivity() != null)
                        new AlertDialog.Builder(commandFragment.getActivity())
                                .setMessage(TextUtilsExt.getClickableSpannable(commandFragment.getActivity(), R.string.fragment_command__dialog_change_command_status_message))
                                .setPositiveButton(R.string.fragment_command__dialog_change_command_status_button_positive, new CommandDialogClickListener(commandFragment, 2))
                                .setNegativeButton(R.string.fragment_command__dialog_change_command_status_button_negative, null)
                                .show();
                    // The list dialog is dismissed in both branches, so after a READY_TO_DO pick
                    // only the confirmation dialog stays open.
                    dialog.dismiss();
                }
                break;
            default:
                if (commandFragment.getActivity() != null) {
                    Command2 command = commandFragment.command;
                    FragmentActivity activity = commandFragment.getActivity();
                    // Kind 2 is the instance the confirmation dialog is built with. Here
                    // READY_TO_DO is applied, which complete answers at step 4 by calling
                    // loadCommand.
                    new CommandStatusTask(command, activity, true, true, CommandStatus.READY_TO_DO, commandFragment.callback, 4, activity).execute();
                }
                break;
        }
    }
}
