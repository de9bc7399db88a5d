/*
 * Loads one lookup list per mode from the local SQLite database in the background and, on
 * completion, stores it on an AssetResultFragment and starts the next load. Modes read asset
 * groups (0), conflict statuses (1), cost centers (2), locations (3) and responsibles (any other
 * value, normally 4). The hand-off order is 1, 3, 4, 0, 2, after which a LoadOperation for the
 * command's asset runs, so starting at mode 1 fills all five fragment lists. The chain stops early
 * whenever the fragment is no longer attached to an activity.
 */
package app.asset;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

import java.util.ArrayList;

import app.coordinator.ListenerAdapter;
import app.database.AppDatabase;
import app.database.Columns;
import app.network2.AsyncOperation;
import app.network2.ExceptionListener;
import viewer.LoadOperation;

public final class ListLoader extends AsyncOperation {

    /**
     * Selects both the table read in runInBackground and the fragment field set in onPostExecute;
     * the two switches must stay aligned.
     */
    public final int mode;
    public final Application application;
    public final ListenerAdapter fragmentHolder;
    /**
     * Written in the background and read in onPostExecute; stays null when there is no application
     * or the query returns no cursor, so the fragment then receives null rather than an empty
     * list.
     */
    public ArrayList results;


    /**
     * The id mapping in numbers: mode 1 gives 0, mode 2 gives 4, mode 3 gives 1, mode 4 gives 2,
     * and mode 0 or any other value gives 3.
     */
    public ListLoader(
            BaseApplication application,
            ExceptionListener exceptionListener,
            Application app,
            ListenerAdapter fragmentHolder,
            int mode) {

        // maps the list type to the id passed to the base operation
        super(application, exceptionListener, mode == 1 ? 0 : mode == 2 ? 4 : mode == 3 ? 1 : mode == 4 ? 2 : 3);
        this.mode = mode;
        this.application = app;
        this.fragmentHolder = fragmentHolder;
    }


    @Override
    public void runInBackground() {
        switch (mode) {
            case 0: {
                // Cleared first so a repeated run never leaves a previous list behind when the
                // query cannot run.
                results = null;

                if (application != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getReadableDatabase();
                    Cursor cursor = db.query("asset_groups", Columns.ASSET_GROUP_COLUMNS, null, null, null, null, null);
                    if (cursor != null) {
                        // An empty table yields an empty list, not null, because the list is
                        // created before moveToFirst is checked.
                        results = new ArrayList<>();
                        if (cursor.moveToFirst())
                            do {
                                // Columns are read by position, so index 0 must be the row id and
                                // index 1 the title in Columns.ASSET_GROUP_COLUMNS.
                                AssetGroup assetGroup = new AssetGroup(cursor.getLong(0));
                                assetGroup.title = cursor.getString(1);
                                results.add(assetGroup);
                            } while (cursor.moveToNext());

                        cursor.close();
                    }
                }
                break;
            }

            case 1: {
                results = null;

                if (application != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getReadableDatabase();
                    Cursor cursor = db.query("conflict_statuses", Columns.CONFLICT_STATUS_COLUMNS, null, null, null, null, null);
                    if (cursor != null) {
                        results = new ArrayList<>();
                        if (cursor.moveToFirst()) {
                            do {
                                // index advances after each read, so the fields follow the column
                                // order of CONFLICT_STATUS_COLUMNS.
                                int index = 0;
                                ConflictStatusItem item = new ConflictStatusItem();
                                item.rowId = cursor.getLong(index++);
                                item.title = cursor.getString(index++);
                                // The stored integer is used as an ordinal, matching
                                // ConflictStatusItem.toContentValues; a value outside the constant
                                // range throws ArrayIndexOutOfBoundsException.
                                item.status = ConflictStatus.values()[cursor.getInt(index++)];
                                results.add(item);
                            } while (cursor.moveToNext());
                        }

                        cursor.close();
                    }
                }
                break;
            }

            case 2: {
                results = null;

                if (application != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getReadableDatabase();
                    Cursor cursor = db.query("cost_centers", Columns.COST_CENTER_COLUMNS, null, null, null, null, null);
                    if (cursor != null) {
                        results = new ArrayList<>();
                        if (cursor.moveToFirst())
                            do {
                                CostCenter center = new CostCenter(cursor.getLong(0));
                                center.title = cursor.getString(1);
                                results.add(center);
                            } while (cursor.moveToNext());

                        cursor.close();
                    }
                }
                break;
            }

            case 3: {
                results = null;

                if (application != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getReadableDatabase();
                    // Only locations flagged with in_command_department = 1 are listed.
                    Cursor cursor = db.query("locations", Columns.LOCATION_COLUMNS, "in_command_department = 1", null, null, null, null);
                    if (cursor != null) {
                        results = new ArrayList<>();
                        if (cursor.moveToFirst())
                            do {
                                Location location = new Location(cursor.getLong(0));
                                location.title = cursor.getString(1);
                                results.add(location);
                            } while (cursor.moveToNext());

                        cursor.close();
                    }
                }
                break;
            }

            default: {
                results = null;

                if (application != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getReadableDatabase();
                    // Same department filter as for locations; the third column is read as the
                    // responsible type.
                    Cursor cursor = db.query("responsibles", Columns.RESPONSIBLE_COLUMNS, "in_command_department = 1", null, null, null, null);
                    if (cursor != null) {
                        results = new ArrayList<>();
                        if (cursor.moveToFirst())
                            do {
                                Responsible responsible = new Responsible(cursor.getLong(0));
                                responsible.title = cursor.getString(1);
                                responsible.type = cursor.getInt(2);
                                results.add(responsible);
                            } while (cursor.moveToNext());

                        cursor.close();
                    }
                }
                break;
            }
        }
    }

    // hands the loaded list to the fragment and starts loading the next list
    @Override
    public void onPostExecute() {
        // Each branch hands results over by reference and only then checks getActivity(), so a
        // detached fragment still gets its list but no further load begins.
        switch (mode) {
            case 0: {
                final ArrayList assetGroups = results;
                final AssetResultFragment fragment = (AssetResultFragment) fragmentHolder.target;
                fragment.assetGroups = assetGroups;

                if (fragment.getActivity() == null)
                    break;

                final Application app = fragment.getActivity().getApplication();
                // Asset groups lead to cost centers (mode 2); saveCallback serves as both the
                // exception listener and the holder of the fragment.
                new ListLoader((BaseApplication) app, fragment.saveCallback, app, fragment.saveCallback, 2).execute();
                break;
            }

            case 1: {
                final ArrayList conflictItems = results;
                final AssetResultFragment fragment = (AssetResultFragment) fragmentHolder.target;
                fragment.conflictStatuses = conflictItems;

                if (fragment.getActivity() == null)
                    break;

                final Application app = fragment.getActivity().getApplication();
                // Conflict statuses lead to locations (mode 3).
                new ListLoader((BaseApplication) app, fragment.saveCallback, app, fragment.saveCallback, 3).execute();
                break;
            }

            case 2: {
                final ArrayList costCenters = results;
                final AssetResultFragment fragment = (AssetResultFragment) fragmentHolder.target;
                fragment.costCenters = costCenters;

                if (fragment.getActivity() == null)
                    break;

                final Application app = fragment.getActivity().getApplication();
                // Cost centers end the list chain; a LoadOperation for fragment.command.asset
                // follows instead of another ListLoader.
                new LoadOperation(fragment.command.asset, (BaseApplication) app, fragment.saveCallback, app, fragment.saveCallback).execute();
                break;
            }

            case 3: {
                final ArrayList locations = results;
                final AssetResultFragment fragment = (AssetResultFragment) fragmentHolder.target;
                fragment.locations = locations;

                if (fragment.getActivity() == null)
                    break;

                final Application app = fragment.getActivity().getApplication();
                // Locations lead to responsibles (mode 4).
                new ListLoader((BaseApplication) app, fragment.saveCallback, app, fragment.saveCallback, 4).execute();
                break;
            }

            default: {
                final ArrayList items = results;
                final AssetResultFragment fragment = (AssetResultFragment) fragmentHolder.target;
                fragment.responsibles = items;

                if (fragment.getActivity() == null)
                    break;

                final Application app = fragment.getActivity().getApplication();
                // Responsibles lead to asset groups (mode 0), which in turn lead to cost centers.
                new ListLoader((BaseApplication) app, fragment.saveCallback, app, fragment.saveCallback, 0).execute();
                break;
            }
        }
    }
}
