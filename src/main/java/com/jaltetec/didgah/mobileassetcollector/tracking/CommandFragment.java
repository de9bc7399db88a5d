/*
 * Shows one command as a dashboard: its title, start and end dates, days left, a highlighted
 * status icon, three progress boxes and the action buttons that fit its status. Once the view is
 * built, reload either starts an ImportTask when no command is held yet or calls loadCommand, and
 * it also starts a CommandExportRunnable on a background thread; each task started here is given
 * the one shared callback. The static updateViews reads the command and progress fields and writes
 * them into the views bound in onViewCreated. The options menu changes the status or deletes the
 * command, a picked file is passed to an AssetLoadTask, and a granted storage permission opens
 * LanviMexActivity.
 */
package com.jaltetec.didgah.mobileassetcollector.tracking;

import app.command.Command2;
import app.command.CommandStatus;
import app.command.Counters;
import app.command.AssetLoadTask;
import app.compat.CompatWrapper;
import app.configuration.ImportTask;
import app.calendar.CalendarException;
import app.calendar.Calendars;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.error.ServerErrorDisplay;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import app.export.ExportDataType;
import app.export.FileReadException;
import app.export.NotZipException;
import app.logging.AppLogger;
import resources.Drawables;
import app.text.MessageFormatter;
import app.util.TextUtilsExt;

import lanvimex.CommandActionClickListener;
import lanvimex.CommandCallback;
import lanvimex.CommandDialogClickListener;
import lanvimex.CommandExportRunnable;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public class CommandFragment extends PermissionFragment
{
    /**
     * Request code checked in onPermissionGranted; only this code opens LanviMexActivity with the
     * current command.
     */
    private static final int    REQUEST_CODE_EXTRA__REQUEST_READ_EXTERNAL_STORAGE = 3;
    /**
     * Request code for the file picker result, checked in onActivityResult and also passed on to
     * the AssetLoadTask it starts.
     */
    private static final int    REQUEST_CODE_EXTRA__OPEN_FILE_IMPORT_ASSET_LOAD   = 6;
    /**
     * Argument key: when set to true, onViewCreated skips its first reload, so loading must be
     * triggered later by calling reload.
     */
    private static final String KEY_WAIT_FOR_INIT                                 = "key_wait_for_init";

    /**
     * Host activity reference, assigned at the end of onViewCreated after reload has already been
     * called.
     */
    public MainActivity listener;
    /**
     * Command being shown; updateViews, updateButtons, updateStatusIcons and both menu actions
     * read it without a null check, so it must be set before any of them run.
     */
    public Command2    command;
    /**
     * Counters that updateViews spreads over the location, responsible and asset progress boxes.
     */
    public Counters    progress;

    public Button exportOnlineButton;

    public ProgressWheel assetProgressWheel;
    public TextView      assetDescription;

    public ProgressWheel locationProgressWheel;
    public TextView      locationDescription;

    public ProgressWheel responsibleProgressWheel;
    public TextView      responsibleDescription;

    public TextView  startDateView;
    public TextView  endDateView;
    public ImageView assetIcon;
    public ImageView locationIcon;
    public ImageView responsibleIcon;
    public ImageView statusReadyIcon;
    public ImageView statusInProgressIcon;
    public ImageView statusFinishedIcon;
    public ImageView statusExportedIcon;
    public TextView  remainingTimeView;

    public Button startResumeButton;
    public Button exportOfflineButton;

    public final ServerErrorDisplay helper = new ServerErrorDisplay();

    /**
     * Callback in mode 0, handed to every ImportTask and AssetLoadTask started here, so all their
     * results arrive through one object.
     */
    public final CommandCallback callback = new CommandCallback(this, 0);

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps this instance across configuration changes, so command and progress survive while
        // the view fields are bound again in onViewCreated.
        setRetainInstance(true);
        // Without this, onCreateOptionsMenu is never called and the status and delete items do not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.jaltetec.didgah.mobileassetcollector.R.layout.fragment_command, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        startDateView = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__text_view_command_start_date);

        endDateView = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__text_view_command_end_date);

        remainingTimeView = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__text_view_remaining_time);

        statusReadyIcon = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_container__image_view_status_ready_to_do);

        statusInProgressIcon = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_container__image_view_status_in_progress);

        statusFinishedIcon = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_container__image_view_status_finished);

        statusExportedIcon = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_container__image_view_status_exported);

        // The three progress boxes share the same child ids, so each wheel, text and icon is
        // looked up inside its own box root rather than in the whole view.
        final View locationDescriptionLayout = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__progress_box_location);
        locationProgressWheel = locationDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__progress_wheel_progress);
        locationDescription = locationDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__text_view_description);
        locationIcon = locationDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__image_view_icon);

        final View responsiblePersonDescriptionLayout = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__progress_box_responsible);
        responsibleProgressWheel = responsiblePersonDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__progress_wheel_progress);
        responsibleDescription = responsiblePersonDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__text_view_description);
        responsibleIcon = responsiblePersonDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__image_view_icon);

        final View assetDescriptionLayout = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__progress_box_asset);
        assetProgressWheel = assetDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__progress_wheel_progress);
        assetDescription = assetDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__text_view_description);
        assetIcon = assetDescriptionLayout.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.command_dashboard__image_view_icon);

        startResumeButton = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__button_start_resume);
        exportOnlineButton = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__button_export_online);
        exportOfflineButton = view.findViewById(com.jaltetec.didgah.mobileassetcollector.R.id.fragment_command__button_export_offline);

        // Missing arguments, or the key absent or false, all lead to a reload; only an explicit
        // true defers it.
        if (getArguments() == null || !getArguments().getBoolean(KEY_WAIT_FOR_INIT, false))
            reload();

        requireActivity().setTitle(com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__title);
        // The listener is attached only when the host activity is MainActivity. Otherwise
        // it stays null.
        if (getActivity() instanceof MainActivity)
            listener = (MainActivity) getActivity();
    }

    public final void reload()
    {
        // With no command yet it is fetched by an ImportTask given the extra value 15; if the
        // fragment is detached, nothing is fetched.
        if (command == null)
        {
            if (getActivity() != null)
                new ImportTask((BaseApplication) this.getActivity().getApplication(), callback, this.getActivity().getApplication(), callback, 15).execute();
        }
        else
            loadCommand();

        // Runs on both branches, so every reload starts a new thread running the mode 0 runnable.
        new Thread(new CommandExportRunnable(this, 0)).start();
    }

    /** Closes the network progress dialog left by the command's loading. */
    public final void hideLoading()
    {
        app.network.BaseNetworkHandler.dismissProgressDialog(getActivity());
    }

    /**
     * Fetches the command with an ImportTask that has no extra value; returns silently when the
     * fragment is detached.
     */
    public final void loadCommand()
    {
        if (getActivity() == null)
            return;

        new ImportTask((BaseApplication) getActivity().getApplication(), callback, getActivity().getApplication(), callback).execute();
    }

    /**
     * Static and takes the fragment, so it can be called from outside with any instance; command
     * and progress must both be non-null, and nothing is touched if the fragment is detached.
     */
    public static void updateViews(final CommandFragment fragment)
    {
        if (fragment.getActivity() == null)
            return;

        fragment.getActivity().setTitle(fragment.command.title);
        fragment.updateStatusIcons();

        if (fragment.getActivity() != null)
        {
            fragment.hideLoading();

            try
            {
                // Both dates are formatted with the calendar picked by the fragment's calendar
                // type in the device time zone; a CalendarException is logged and leaves the
                // earlier text, and the rest of the update still runs.
                fragment.startDateView.setText(Calendars.forType(fragment.calendarType)
                        .format(fragment.command.startDate, TimeZone.getDefault()));
                fragment.endDateView.setText(Calendars.forType(fragment.calendarType)
                        .format(fragment.command.endDate, TimeZone.getDefault()));
            }
            catch (CalendarException e)
            {
                AppLogger.getInstance().logError("CommandFragmentsetupCommandDate()", e);
            }

            // remaining days are counted up to the very end of the command's last day
            final Calendar calendarEndDate = Calendar.getInstance();
            calendarEndDate.setTimeInMillis(fragment.command.endDate);
            calendarEndDate.set(Calendar.HOUR_OF_DAY, 23);
            calendarEndDate.set(Calendar.MINUTE, 59);
            calendarEndDate.set(Calendar.SECOND, 59);
            calendarEndDate.set(Calendar.MILLISECOND, 999);

            // Whole days are counted by integer division, and one is added for the part-day. With
            // the end date today and the time at 10:00, diff is about 14 hours, giving 0 + 1 = 1;
            // with it tomorrow, about 38 hours gives 1 + 1 = 2; once the end has passed, diff is
            // not positive and days is 0.
            long diff = calendarEndDate.getTimeInMillis() - System.currentTimeMillis();
            int  days = diff > 0 ? (int) ((diff / (1000 * 60 * 60 * 24)) + 1) : 0;

            // days is both the plural selector and the format argument, so the text reads
            // naturally for 0, 1 or many.
            fragment.remainingTimeView.setText(fragment.getResources().getQuantityString(
                    com.jaltetec.didgah.mobileassetcollector.R.plurals.fragment_command__remaining_time, days, days));
        }

        if (fragment.getActivity() != null)
        {
            // The location box takes totalCount as its done count and loadedCount as its total;
            // the two boxes below map retryCount with failedCount and skippedCount with itemCount
            // in the same way.
            fragment.locationDescription.setText(fragment.buildProgressText(
                    com.jaltetec.didgah.mobileassetcollector.R.plurals.fragment_command__progress_description_part_done_location,
                    fragment.progress.totalCount,
                    com.jaltetec.didgah.mobileassetcollector.R.plurals.fragment_command__progress_description_part_total_location,
                    fragment.progress.loadedCount));
            fragment.locationIcon.setImageResource(com.jaltetec.didgah.mobileassetcollector.R.drawable.ic_dashboard_location);

            fragment.responsibleDescription.setText(fragment.buildProgressText(
                    com.jaltetec.didgah.mobileassetcollector.R.plurals.fragment_command__progress_description_part_done_responsible,
                    fragment.progress.retryCount,
                    com.jaltetec.didgah.mobileassetcollector.R.plurals.fragment_command__progress_description_part_total_responsible,
                    fragment.progress.failedCount));
            fragment.responsibleIcon.setImageResource(com.jaltetec.didgah.mobileassetcollector.R.drawable.ic_dashboard_responsible);

            fragment.assetDescription.setText(fragment.buildProgressText(
                    com.jaltetec.didgah.mobileassetcollector.R.plurals.fragment_command__progress_description_part_done_asset,
                    fragment.progress.skippedCount,
                    com.jaltetec.didgah.mobileassetcollector.R.plurals.fragment_command__progress_description_part_total_asset,
                    fragment.progress.itemCount));
            fragment.assetIcon.setImageResource(com.jaltetec.didgah.mobileassetcollector.R.drawable.ic_dashboard_asset);

            // Posts the mode 1 runnable to the main thread 500 ms later; a new post is made on
            // each call, so repeated updates queue repeated runs.
            new Handler(Looper.getMainLooper()).postDelayed(new CommandExportRunnable(fragment, 1), 500);
        }

        // Called even when detached, since updateButtons makes its own detach check.
        fragment.updateButtons();
    }

    /**
     * Builds the done phrase from doneCount, appends the total phrase from totalCount, then
     * appends a verb plural chosen by doneCount with no format argument. For doneCount 3 and
     * totalCount 10, the done and verb parts use the plural for 3 and the total part the plural
     * for 10. Returns an empty string when detached.
     */
    public final String buildProgressText(int doneMessage, int doneCount, int totalMessage, int totalCount)
    {
        if (getActivity() == null)
            return "";

        return MessageFormatter.newBuilder(MessageFormatter.newBuilder(getResources().getQuantityString(doneMessage, doneCount, doneCount)).append(getResources().getQuantityString(totalMessage, totalCount, totalCount)).toString()).append(getResources().getQuantityString(com.jaltetec.didgah.mobileassetcollector.R.plurals.fragment_command__progress_description_part_verb, doneCount)).toString();
    }

    /**
     * READY_TO_DO shows only the start button, IN_PROGRESS shows it labelled resume, FINISHED
     * shows only the two export buttons, and EXPORTED hides all three. The click listeners, modes
     * 0, 1 and 2, are created anew on every call.
     */
    public final void updateButtons()
    {
        if (getActivity() == null)
            return;

        startResumeButton.setText(this.command.status == CommandStatus.READY_TO_DO ? com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__button_start_text : com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__button_resume_text);
        startResumeButton.setVisibility(this.command.status == CommandStatus.READY_TO_DO || this.command.status == CommandStatus.IN_PROGRESS ? View.VISIBLE : View.GONE);
        exportOnlineButton.setVisibility(this.command.status == CommandStatus.FINISHED ? View.VISIBLE : View.GONE);
        exportOfflineButton.setVisibility(this.command.status == CommandStatus.FINISHED ? View.VISIBLE : View.GONE);

        startResumeButton.setOnClickListener(new CommandActionClickListener(this, 0));
        exportOnlineButton.setOnClickListener(new CommandActionClickListener(this, 1));
        exportOfflineButton.setOnClickListener(new CommandActionClickListener(this, 2));
    }

    public final void updateStatusIcons()
    {
        if (getActivity() == null)
            return;

        // All four icons are first reset to the unselected drawable, so only the current status
        // stays highlighted after a status change.
        statusReadyIcon.setImageDrawable(Drawables.get(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.drawable.status_icon));
        statusInProgressIcon.setImageDrawable(Drawables.get(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.drawable.status_icon));
        statusFinishedIcon.setImageDrawable(Drawables.get(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.drawable.status_icon));
        statusExportedIcon.setImageDrawable(Drawables.get(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.drawable.status_icon));

        switch (this.command.status)
        {
            case READY_TO_DO:
                statusReadyIcon.setImageDrawable(Drawables.get(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.drawable.status_icon_selected));
                break;
            case IN_PROGRESS:
                statusInProgressIcon.setImageDrawable(Drawables.get(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.drawable.status_icon_selected));
                break;
            case FINISHED:
                statusFinishedIcon.setImageDrawable(Drawables.get(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.drawable.status_icon_selected));
                break;
            case EXPORTED:
                statusExportedIcon.setImageDrawable(Drawables.get(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.drawable.status_icon_selected));
                break;
            default:
                // Reached only by a status outside the four handled cases, and it throws before
                // any icon is highlighted.
                throw new IllegalArgumentException("Invalid command status: " + this.command.status);
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
    {
        inflater.inflate(com.jaltetec.didgah.mobileassetcollector.R.menu.fragment_command, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        final int id = item.getItemId();

        if (id == com.jaltetec.didgah.mobileassetcollector.R.id.menu_fragment_command__item_select_command_status)
        {
            if (getActivity() != null)
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // The ordinal is used as the checked row, so the entries of the command_statuses
                // array must stay in the same order as the CommandStatus constants.
                final int checkIndex = this.command.status.ordinal();

                // Mode 1 handles the pick in the status list; mode 0 below handles the delete
                // confirmation.
                final CommandDialogClickListener commandDialogClickListener = new CommandDialogClickListener(this, 1);

                // single choice list of statuses with the current one checked
                builder.setSingleChoiceItems(builder.getContext().getResources().getTextArray(com.jaltetec.didgah.mobileassetcollector.R.array.command_statuses),
                        checkIndex, commandDialogClickListener);

                builder.show();

                return true;
            }
        }
        else if (id == com.jaltetec.didgah.mobileassetcollector.R.id.menu_fragment_command__item_delete_command)
        {
            if (getActivity() != null)
            {
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());

                // The confirmation text is built as a clickable spannable from a string resource.
                final SpannableString message = TextUtilsExt.getClickableSpannable(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__dialog_delete_command_message);

                builder.setMessage(message);
                builder.setPositiveButton(com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__dialog_delete_command_button_positive, new CommandDialogClickListener(this, 0));
                // A null listener means the negative button only closes the dialog, without
                // deleting anything.
                builder.setNegativeButton(com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__dialog_delete_command_button_negative, null);

                builder.show();

                return true;
            }
        }
        else
            return super.onOptionsItemSelected(item);

        // Both menu items report the event as handled even when the fragment was detached and no
        // dialog was shown.
        return true;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Only an OK result for the file picker request is handled; any other result or request
        // code is silently ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EXTRA__OPEN_FILE_IMPORT_ASSET_LOAD)
        {
            // Results with no intent or no URI take the else branch, which logs and shows a long
            // error toast.
            if (data != null && null != data.getData())
            {
                final Uri uri = data.getData();

                // import the results from the picked file.

                if (getActivity() != null)
                {
                    try
                    {
                        final Application application = getActivity().getApplication();
                        // The try covers both wrapping the picked URI and starting the task: a
                        // NotZipException shows the invalid file type toast, while IO or read
                        // failures show the general error toast, and each is logged.
                        final CompatWrapper file = new CompatWrapper(getActivity(), uri);
                        final ExportDataType dataType = ExportDataType.ConflictStatus;

                        // The task gets the current command, the picker request code, the value 6
                        // and the shared callback twice, once for each callback position.
                        new AssetLoadTask(command,
                                (BaseApplication) application,
                                callback,
                                REQUEST_CODE_EXTRA__OPEN_FILE_IMPORT_ASSET_LOAD,
                                application,
                                file,
                                6,
                                callback).execute();
                    }
                    catch (IOException | FileReadException e)
                    {
                        Toast.makeText(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__error_export_offline, Toast.LENGTH_SHORT).show();
                        AppLogger.getInstance().logError("CommandFragment.exportCommandOffline()", e);
                    }
                    catch (NotZipException e)
                    {
                        Toast.makeText(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__error_export_invalid_file_type, Toast.LENGTH_SHORT).show();
                        AppLogger.getInstance().logError("CommandFragment.exportCommandOffline()", e);
                    }
                }
            }
            else
            {
                AppLogger.getInstance().log("CommandFragment.onActivityResult()", "result is null.");
                Toast.makeText(getActivity(), com.jaltetec.didgah.mobileassetcollector.R.string.fragment_command__error_export_offline, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onPermissionGranted(final int requestCode)
    {
        // Any other request code is ignored; for this one the command goes to LanviMexActivity
        // under the key_command extra, and nothing starts when the fragment is detached.
        if (requestCode == REQUEST_CODE_EXTRA__REQUEST_READ_EXTERNAL_STORAGE)
        {
            if (getActivity() != null)
            {
                final Intent intent = new Intent(getActivity(), LanviMexActivity.class).putExtra("key_command", this.command);

                startActivity(intent);
            }
        }
    }
}
