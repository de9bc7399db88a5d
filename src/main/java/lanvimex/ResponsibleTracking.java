/*
 * ActionType for responsible objects. It returns the responsible-specific string resources and the
 * next and alternate types, and it starts the background tasks that load, query and save
 * CommandResponsible entries. Query and load-all requests take a new number from
 * LanviMexFragment's static sChangeCount or sSelectionCount and pass it to the task. The input
 * method is read from saved preferences.
 */
package lanvimex;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.command.Command2;
import app.command.CommandResponsible;
import app.command.CommandSqlTask;
import app.command.LoadAllTask;
import app.command.LoadUnassignedTask;
import app.command.QueryTask;
import app.configuration.BarcodeSettings;
import app.logging.AppLogger;

import com.jaltetec.didgah.mobileassetcollector.R;

import java.util.HashMap;
import java.util.List;

public final class ResponsibleTracking extends ActionType
{
    @Override
    public final boolean isAvailable()
    {
        return true;
    }

    @Override
    public final ActionType getNextType()
    {
        return new LanviMexMode();
    }

    @Override
    public final ActionType getAlternateType()
    {
        return new LocationInputHandler();
    }

    /**
     * Each of these getters returns a string resource id for the responsible case.
     */
    @Override
    public final int getSortOrder()
    {
        return R.string.menu_fragment_asset_tracking__search_hint_responsible;
    }

    @Override
    public final int getOrder()
    {
        return R.string.message_empty_list_responsible;
    }

    @Override
    public final int getColorResId()
    {
        return R.string.fragment_add_object__message_add_successful_responsible;
    }

    @Override
    public final int getIconResId()
    {
        return R.string.fragment_add_object__hint_responsible;
    }

    @Override
    public final int getDescriptionResId()
    {
        return R.string.title_add_responsible;
    }

    @Override
    public final int getMenuItemId()
    {
        return R.string.fragment_asset_tracking__title_select_responsible;
    }

    @Override
    public final void fillItems(AppLogger requestHolder, List objects)
    {
        // Stores the loaded list on the holder, where runInBackground finds it and skips a reload.
        requestHolder.responsible = objects;
    }

    @Override
    public final void exportTo(Application application, LanviMexTrackerCallback callback, String code)
    {
        // The counter is raised before the task starts, and the new value is passed to QueryTask
        // as its change id.
        int count = LanviMexFragment.sChangeCount + 1;
        LanviMexFragment.sChangeCount = count;
        HashMap cache = CommandResponsible.cache;
        new QueryTask(count, application, callback, application, code, callback, count, 1).start();
    }

    @Override
    public final String describe(BarcodeSettings barcodeSettings)
    {
        return barcodeSettings.responsiblePrefix;
    }

    @Override
    public final void execute(FragmentActivity activity, ObjectTrackerCallback callback, TrackedItem trackedItem, Command2 command, CommandResponsible otherCommand)
    {
        // trackedItem must be a CommandResponsible. It receives the command and is saved by
        // CommandSqlTask, which reports to callback.
        CommandResponsible command1 = (CommandResponsible) trackedItem;
        command1.guid = "00000000-0000-0000-0000-000000000000";
        command1.command = command;
        new CommandSqlTask(command1, activity, callback, activity, callback).start();
    }

    @Override
    public final void prepare(Application application, ObjectTrackerCallback callback)
    {
        HashMap cache = CommandResponsible.cache;
        // Loads unassigned responsible entries and reports them to the add-object callback.
        new LoadUnassignedTask(application, callback, application, callback, 1).start();
    }

    @Override
    public final void runInBackground(Application application, LanviMexTrackerCallback callback, AppLogger holder, CommandResponsible command)
    {
        List item = (List) holder.responsible;
        // A cached list is returned at once with the current selection count. Otherwise the count
        // is incremented and LoadAllTask is started with the new value.
        if (item != null)
        {
            callback.onItemsLoaded(LanviMexFragment.sSelectionCount, item);
        }
        else
        {
            int count = LanviMexFragment.sSelectionCount + 1;
            LanviMexFragment.sSelectionCount = count;
            HashMap cache = CommandResponsible.cache;
            new LoadAllTask(count, application, callback, application, callback, count, 1).start();
        }
    }

    @Override
    public final LanviMexFragment.TrackingMode createDialog(FragmentActivity activity)
    {
        // The preference holds a TrackingMode ordinal as a string, and CAMERA is used when there
        // is no activity or no stored value. A non-numeric value makes parseInt throw, and an
        // ordinal outside the enum fails on the array index.
        LanviMexFragment.TrackingMode[] modes = LanviMexFragment.TrackingMode.values();
        String defaultValue = "" + LanviMexFragment.TrackingMode.CAMERA.ordinal();
        return modes[Integer.parseInt(activity != null
                ? (TextUtils.isEmpty("client_persist_config") ? PreferenceManager.getDefaultSharedPreferences(activity)
                : activity.getSharedPreferences("client_persist_config", 0))
                .getString("key_responsible_input_method", defaultValue) : defaultValue)];
    }
}
