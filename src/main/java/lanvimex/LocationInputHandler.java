/*
 * Supplies the location-specific behaviour of an ActionType: the string resources the tracking
 * screen shows, and how locations are cached, loaded, looked up and saved. Loaded locations are
 * kept in the AppLogger's locations field, which fillItems sets, so runInBackground starts a
 * LoadAllTask only while that field is null. Reads and exports increment static counters on
 * LanviMexFragment before they start a task. The next type in the chain is ResponsibleTracking,
 * and there is no alternate type.
 */
package lanvimex;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.command.Command2;
import app.command.CommandLocation;
import app.command.CommandResponsible;
import app.command.CommandSqlTask;
import app.command.LoadAllTask;
import app.command.LoadUnassignedTask;
import app.command.QueryTask;
import app.configuration.BarcodeSettings;
import app.logging.AppLogger;
import com.jaltetec.didgah.mobileassetcollector.R;

import java.util.List;

public final class LocationInputHandler extends ActionType<CommandLocation> {
    @Override
    public void fillItems(AppLogger appLogger, List<CommandLocation> items) {
        appLogger.locations = items;
    }

    @Override
    public String describe(BarcodeSettings settings) {
        return settings.locationPrefix;
    }

    @Override
    public int getMenuItemId() {
        return R.string.fragment_asset_tracking__title_select_location;
    }

    @Override
    public int getColorResId() {
        return R.string.fragment_add_object__message_add_successful_location;
    }

    @Override
    public void prepare(Application application, ObjectTrackerCallback callback) {
        new LoadUnassignedTask(application, callback, application, callback, 0).start();
    }

    @Override
    public void runInBackground(Application application, LanviMexTrackerCallback callback, AppLogger appLogger, CommandResponsible commandResponsible) {
        List<CommandLocation> locations = (List<CommandLocation>) appLogger.locations;
        // With a cached list, the callback gets the current sSelectionCount and the list straight
        // away, and no task runs.
        if (locations != null)
            callback.onItemsLoaded(LanviMexFragment.sSelectionCount, locations);
        else {
            // Without a cache, the counter is incremented first, and the new value goes to
            // LoadAllTask in two argument positions.
            int selectionCount = ++LanviMexFragment.sSelectionCount;
            new LoadAllTask(selectionCount, application, callback, application, callback, selectionCount, 0).start();
        }
    }

    @Override
    public ActionType<CommandResponsible> getNextType() {
        return new ResponsibleTracking();
    }

    @Override
    public ActionType<CommandLocation> getAlternateType() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public LanviMexFragment.TrackingMode createDialog(FragmentActivity activity) {
        LanviMexFragment.TrackingMode[] modes = LanviMexFragment.TrackingMode.values();
        // The preference stores a TrackingMode ordinal as a string. Without an activity, or when
        // the key is missing, CAMERA's ordinal is used.
        String defaultValue = "" + LanviMexFragment.TrackingMode.CAMERA.ordinal();
        // The literal is never empty, so the client_persist_config preferences are read. A stored
        // value that is not a number throws NumberFormatException, and one beyond the enum throws
        // an index exception.
        return modes[Integer.parseInt(activity != null
                ? (TextUtils.isEmpty("client_persist_config") ? PreferenceManager.getDefaultSharedPreferences(activity)
                : activity.getSharedPreferences("client_persist_config", 0)).getString("key_location_input_method", defaultValue)
                : defaultValue)];
    }

    @Override
    public void exportTo(Application application, LanviMexTrackerCallback callback, String guid) {
        // Each export increments the shared change counter and passes the new value to QueryTask
        // in two argument positions, together with the guid.
        int changeCount = ++LanviMexFragment.sChangeCount;
        new QueryTask(changeCount, application, callback, application, guid, callback, changeCount, 0).start();
    }

    @Override
    public int getIconResId() {
        return R.string.fragment_add_object__hint_location;
    }

    @Override
    public int getDescriptionResId() {
        return R.string.title_add_location;
    }

    @Override
    public int getOrder() {
        return R.string.message_empty_list_location;
    }

    @Override
    public int getSortOrder() {
        return R.string.menu_fragment_asset_tracking__search_hint_location;
    }

    @Override
    public void execute(FragmentActivity activity, ObjectTrackerCallback callback, CommandLocation item, Command2 command, CommandResponsible commandResponsible) {
        // The item gets the constant guid and its owning command before CommandSqlTask starts, so
        // both fields are set when the task receives the item.
        item.guid = "00000000-0000-0000-0000-000000000000";
        item.command = command;
        new CommandSqlTask(item, activity, callback, activity, callback).start();
    }
}
