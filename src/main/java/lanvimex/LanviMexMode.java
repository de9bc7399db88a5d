/*
 * Supplies the asset tracking mode's behaviour and resource ids for the fragment, and starts the
 * background tasks that load, look up and save assets. Loaded lists are cached in the logger's
 * items field through fillItems, and runInBackground reuses that cache. Lookups and loads are
 * numbered from the fragment's static counters. LanviMexTrackerCallback compares those numbers so
 * that only the newest reply is applied.
 */
package lanvimex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.configuration.BarcodeSettings;
import app.command.Command2;
import app.command.CommandResponsible;
import app.command.CommandResponsibleAssetEntry;
import app.command.CommandSqlTask;
import app.command.QueryTask;
import app.logging.AppLogger;

import com.jaltetec.didgah.mobileassetcollector.R;

import java.util.List;

public final class LanviMexMode extends ActionType {
  @Override
  public final void execute(
      FragmentActivity fragmentActivity,
      ObjectTrackerCallback objectTrackerCallback,
      TrackedItem trackedItem,
      Command2 command2,
      CommandResponsible commandResponsible) {
    // The cast throws ClassCastException if the tracked item is any other type, so callers must
    // pass an asset entry.
    CommandResponsibleAssetEntry commandResponsibleAssetEntry =
        (CommandResponsibleAssetEntry) trackedItem;
    commandResponsibleAssetEntry.guid = "00000000-0000-0000-0000-000000000000";
    commandResponsibleAssetEntry.responsibility = commandResponsible;
    // The entry, now linked to the chosen responsibility, is handed to a SQL task that reports
    // back through the given callback.
    new CommandSqlTask(
            commandResponsibleAssetEntry, fragmentActivity, objectTrackerCallback, fragmentActivity, objectTrackerCallback)
        .start();
  }

  @Override
  public final void fillItems(AppLogger appLogger, List list) {
    // Stores the list so the next runInBackground call returns it at once without starting a
    // query.
    appLogger.items = list;
  }

  @Override
  public final int getMenuItemId() {
    return R.string.fragment_asset_tracking__title_select_asset;
  }

  @Override
  public final int getDescriptionResId() {
    return R.string.title_add_asset;
  }

  @Override
  public final int getIconResId() {
    return R.string.fragment_add_object__hint_asset;
  }

  @Override
  public final int getColorResId() {
    return R.string.fragment_add_object__message_add_successful_asset;
  }

  @Override
  public final void prepare(Application application, ObjectTrackerCallback objectTrackerCallback) {
    // Starts a SQL task bound to the application and callback before any list or lookup work.
    new CommandSqlTask(application, objectTrackerCallback, application, objectTrackerCallback).start();
  }

  @Override
  public final void runInBackground(
      Application application,
      LanviMexTrackerCallback trackerCallback,
      AppLogger appLogger,
      CommandResponsible commandResponsible) {
    List list = (List) appLogger.items;
    // A cached list is handed back with the current count, so the count check in onItemsLoaded accepts it.
    if (list != null) {
      // Passing the current sSelectionCount means the cached reply always matches in
      // onItemsLoaded.
      trackerCallback.onItemsLoaded(
          LanviMexFragment.sSelectionCount, list);
      return;
    }
    // Bump the counter before starting the query. A reply from an older query then fails the count
    // check in onItemsLoaded and is dropped.
    int i = LanviMexFragment.sSelectionCount + 1;
    // For example, if the counter was 4, this query is tagged 5. A reply still arriving with tag 4
    // is then ignored.
    LanviMexFragment.sSelectionCount = i;
    // Query kind 3 loads the list for the given responsibility. The tag is passed twice, along
    // with the application and callback.
    new QueryTask(
            i,
            application,
            trackerCallback,
            i,
            application,
            commandResponsible,
            trackerCallback,
            3)
        .start();
  }

  @Override
  public final int getOrder() {
    return R.string.message_empty_list_asset;
  }

  @Override
  public final ActionType getNextType() {
    return null;
  }

  @Override
  public final String describe(BarcodeSettings barcodeSettings) {
    return null;
  }

  @Override
  public final ActionType getAlternateType() {
    // Links this mode to the responsible tracking mode.
    return new ResponsibleTracking();
  }

  @Override
  public final LanviMexFragment.TrackingMode createDialog(FragmentActivity fragmentActivity) {
    // The input mode is kept in preferences as an enum ordinal written as a string. The default is
    // CAMERA's ordinal, so with nothing stored the result is CAMERA.
    LanviMexFragment.TrackingMode[] trackingModeArr = LanviMexFragment.TrackingMode.values();
    String string = LanviMexFragment.TrackingMode.CAMERA.ordinal() + "";
    if (fragmentActivity != null) {
      SharedPreferences preferences = TextUtils.isEmpty("client_persist_config") ? PreferenceManager.getDefaultSharedPreferences(fragmentActivity) : fragmentActivity.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
      string = preferences.getString("key_asset_input_method", string);
    }
    // A stored value that is not a number throws NumberFormatException. An ordinal outside the
    // enum throws ArrayIndexOutOfBoundsException.
    return trackingModeArr[Integer.parseInt(string)];
  }

  @Override
  public final int getSortOrder() {
    return R.string.menu_fragment_asset_tracking__search_hint_asset;
  }

  @Override
  public final void exportTo(
      Application application, LanviMexTrackerCallback trackerCallback, String str) {
    // Same stale-reply guard as the query path. onBarcodeResults drops any reply whose number is not
    // the latest sChangeCount.
    int i = LanviMexFragment.sChangeCount + 1;
    LanviMexFragment.sChangeCount = i;
    // Query kind 2 looks up the scanned or typed text, and its results reach onBarcodeResults.
    new QueryTask(
            i,
            application,
            trackerCallback,
            i,
            application,
            str,
            trackerCallback,
            2)
        .start();
  }

  @Override
  public final boolean isAvailable() {
    return false;
  }
}
