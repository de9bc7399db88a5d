/*
 * Handles clicks on the command screen, with the branch fixed by kind at construction: it asks for
 * camera permission, starts an AssetLoadTask when the loaded counters hold skipped items, or opens
 * the system document creator so the user can choose where the command is written. Each branch
 * reads the command, counters and callback held by the shared CommandFragment. That fragment must
 * therefore have its command and progress set before a click can arrive.
 */
package lanvimex;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.command.AssetLoadTask;
import app.command.Command2;
import app.compat.CompatWrapper;
import app.logging.AppLogger;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;

public final class CommandActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 asks for camera permission, 1 starts the load task, and any
     * other value opens the document creator.
     */
    public final int kind;
    public final CommandFragment commandFragment;

    public CommandActionClickListener(CommandFragment fragment, int kind) {
        this.kind = kind;
        commandFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                commandFragment.requestPermission(3, new String[]{Manifest.permission.CAMERA});
                break;
            case 1:
                if (commandFragment.getActivity() != null && commandFragment.getActivity() != null)
                    if (commandFragment.progress.skippedCount > 0) {
                        Command2 command = commandFragment.command;
                        Application application = commandFragment.getActivity().getApplication();
                        CommandCallback callback = commandFragment.callback;
                        CompatWrapper resultCallback = new CompatWrapper(14);
                        new AssetLoadTask(command, (BaseApplication) application, callback, 5, application, resultCallback, 5, callback).execute();
                    } else
                        Toast.makeText(commandFragment.getActivity(), R.string.fragment_command__error_export_no_data, Toast.LENGTH_SHORT).show();
                break;
            default:
                if (commandFragment.getActivity() != null) {
                    Intent exportIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    exportIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    exportIntent.setType("application/*");
                    // The suggested file name is the command title with ".jsn" appended, so a
                    // title of "Room 4" offers "Room 4.jsn".
                    exportIntent.putExtra(Intent.EXTRA_TITLE, commandFragment.command.title + ".jsn");
                    try {
                        // Request code 6 lets the fragment recognise this result when it comes
                        // back. If no app can handle the intent, the exception is logged and
                        // reported in a long toast.
                        commandFragment.startActivityForResult(exportIntent, 6);
                    } catch (Exception e) {
                        AppLogger.getInstance().logError("CommandFragment.selectFile()", e);
                        Toast.makeText(commandFragment.getActivity(), R.string.fragment_command__error_export_offline, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
