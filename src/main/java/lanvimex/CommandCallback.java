/*
 * Receives events from background command and import tasks and passes them to the fragment it was
 * built with. Kind 0 expects a CommandFragment and kind 1 an ImportFragment, and each branch casts
 * to that type. The default branch of onExceptionOccurred also casts to ImportFragment, so any
 * kind other than 0 must hold one there. In complete, step 4 is the value
 * CommandDialogClickListener gives its status tasks, and step 7 is the value this class gives the
 * tasks it starts. Loading a command or finishing an import may replace the fragment shown by
 * MainActivity.
 */
package lanvimex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.command.Command2;
import app.command.CommandStatus;
import app.command.CommandStatusTask;
import app.command.Counters;
import app.error.MainActivityRunnable;
import app.export.ExportDataType;
import app.logging.AppLogger;
import app.network2.OperationException;
import app.permission.DismissListener;
import app.permission.ErrorDialogFragment;
import download.DownloadCallback;
import com.jaltetec.didgah.finishcircularprogressbar.FinishCircularProgressBar;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;

public final class CommandCallback extends DownloadCallback {

    /**
     * 0 for a CommandFragment and 1 for an ImportFragment; other values reach only the default
     * branches.
     */
    public final int kind;
    public final Fragment fragment;

    public CommandCallback(Fragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean isRunning(int step) {
        switch (kind) {
            case 1:
                // For imports the answer is the fragment's progressVisible flag, whatever the
                // step; other kinds defer to the base class.
                return ((ImportFragment) fragment).progressVisible;
            default:
                return super.isRunning(step);
        }
    }

    @Override
    public void complete(int step) {
        switch (kind) {
            case 0:
                CommandFragment cf = (CommandFragment) fragment;
                // Step 4 follows a status picked in the dialog: any status other than READY_TO_DO
                // refreshes only the icons and buttons, while READY_TO_DO reloads the command.
                // Step 7 refreshes all views.
                if (step == 4)
                    if (cf.command.status != CommandStatus.READY_TO_DO) {
                        cf.updateStatusIcons();
                        cf.updateButtons();
                    } else
                        cf.loadCommand();
                else if (step == 7)
                    CommandFragment.updateViews(cf);
                break;
            default:
                break;
        }
    }

    @Override
    public void start() {
        switch (kind) {
            case 1:
                ImportFragment imf = (ImportFragment) fragment;
                // Clears importing before any screen change. When a MainActivity is attached, it
                // installs a new CommandFragment with key_wait_for_init set to false and posts the
                // switch to the main looper one second later.
                imf.importing = false;

                if (imf.callback != null) {
                    MainActivity activity = imf.callback;
                    Fragment lanviMexFragment = new CommandFragment();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("key_wait_for_init", false);
                    lanviMexFragment.setArguments(arguments);
                    activity.lanviMexFragment = lanviMexFragment;
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new MainActivityRunnable(activity, 1), 1000L);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int exceptionKind, OperationException exception) {
        switch (kind) {
            case 0:
                CommandFragment commandFragment = (CommandFragment) fragment;
                // The exception kind is appended to the tag, so the handler's record shows which
                // operation failed.
                commandFragment.helper.handleException(commandFragment.getActivity(), exception, "CommandFragment$CommandCallback.onExceptionOccurred():" + String.valueOf(exceptionKind));
                break;
            default:
                ImportFragment imf = (ImportFragment) fragment;
                if (imf.getActivity() != null) {
                    imf.importing = false;
                    AppLogger.getInstance().logError("MainFragment$CommandCallback.onExceptionOccurred():" + exceptionKind, exception);
                    // Looking for an existing dialog by its tag first keeps a second failure from
                    // opening another error dialog over one already shown.
                    final ErrorDialogFragment dialogFragment = (ErrorDialogFragment) imf.getActivity().getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
                    if (dialogFragment == null) {
                        final ErrorDialogFragment errorDialogFragment = imf.importHelper.createErrorDialog(imf.getActivity(), exception);
                        if (errorDialogFragment != null)
                            try {
                                errorDialogFragment.show(imf.getActivity().getSupportFragmentManager(), "server_error_handler_tag_error_dialog");
                                // The dismiss listener is set only after show succeeds. Any
                                // exception from show is swallowed, so the import error cannot
                                // crash the screen.
                                errorDialogFragment.dismissListener = new DismissListener(1, this);
                            } catch (Exception ignored) {
                            }
                    }
                }
                break;
        }
    }

    @Override
    public void onCountersLoaded(Counters counters) {
        switch (kind) {
            case 0:
                CommandFragment cf = (CommandFragment) fragment;
                if (cf.getActivity() != null) {
                    // Counters are stored on the fragment before anything else reads them, because
                    // the click listener checks skippedCount and the progress wheels divide these
                    // fields.
                    cf.progress = counters;
                    Command2 command = cf.command;
                    // A command still READY_TO_DO with any total, retry or skipped count moves to
                    // IN_PROGRESS. For example, counts of 0, 0 and 2 start the task with step 7,
                    // which complete maps to updateViews. With all three counts at zero, the views
                    // update at once.
                    if (command.status == CommandStatus.READY_TO_DO && (counters.totalCount > 0 || counters.retryCount > 0 || counters.skippedCount > 0)) {
                        FragmentActivity activity = cf.getActivity();
                        new CommandStatusTask(command, activity, false, true, CommandStatus.IN_PROGRESS, this, 7, activity).execute();
                    } else
                        CommandFragment.updateViews(cf);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommandLoaded(Command2 command) {
        switch (kind) {
            case 0:
                CommandFragment cf = (CommandFragment) fragment;
                if (command != null) {
                    // The command is stored first, so both the status task and loadCommand see it.
                    // The task keeps the current status and gets step 1, which complete in kind 0
                    // ignores.
                    cf.command = command;

                    if (cf.getActivity() != null) {
                        Command2 loadedCommand = cf.command;
                        FragmentActivity activity = cf.getActivity();
                        new CommandStatusTask(loadedCommand, activity, false, false, cf.command.status, cf.callback, 1, activity).execute();
                    }

                    cf.loadCommand();
                } else {
                    // A null command sends the activity back to a new ImportFragment, again with
                    // key_wait_for_init set to false.
                    MainActivity activity = cf.listener;
                    Fragment importFragment = new ImportFragment();
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("key_wait_for_init", false);
                    importFragment.setArguments(arguments);
                    activity.lanviMexFragment = importFragment;
                    activity.showLanviMexFragment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int step, ExportDataType dataType, float progress) {
        switch (kind) {
            case 1:
                ImportFragment imf = (ImportFragment) fragment;
                FinishCircularProgressBar progressBar = imf.progressBars.get(dataType);
                if (progressBar != null)
                    progressBar.setProgress(progress);
                // Each finished data type advances scrollOffset by one. If the offset then equals
                // CommandLocation's ordinal, it jumps two further: with an ordinal of 3, an offset
                // of 3 becomes 5.
                if (progress >= 1)
                    imf.scrollOffset++;
                if (imf.scrollOffset == ExportDataType.CommandLocation.ordinal())
                    imf.scrollOffset += 2;
                // Every progress event, finished or not, posts a runnable to the main looper 700
                // ms later.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.PostedRunnable(16, this), 700);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRetry(int expected) {
        switch (kind) {
            case 0:
                CommandFragment cf = (CommandFragment) fragment;
                if (cf.getActivity() != null) {
                    Command2 command = cf.command;
                    FragmentActivity activity = cf.getActivity();
                    new CommandStatusTask(command, activity, false, true, CommandStatus.EXPORTED, this, 7, activity).execute();
                    // An expected value of 5 selects the online success message and any other
                    // value the offline one. The status moves to EXPORTED in both cases.
                    Toast.makeText(cf.getActivity(), expected == 5 ? cf.getString(R.string.fragment_command__export_successful_online) : cf.getString(R.string.fragment_command__export_successful_offline), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
