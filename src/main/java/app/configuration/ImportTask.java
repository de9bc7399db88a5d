/*
 * Runs one step of a staged import: runInBackground performs the step chosen by taskType and
 * leaves its output in result, then onPostExecute switches on the same taskType to hand that
 * output to target. What input, result and target hold depends on taskType and on which
 * constructor was used, so each case casts them to its own types. Parse steps turn a JSON reader
 * into lists or count objects. Insert steps write a list in one transaction. Post handlers for
 * insert steps report 1.0 for the finished data type and -1.0 for the next one, moving through
 * ConflictStatus, AssetGroup, Item, AssetGuardian, CostCenter and Location.
 */
package app.configuration;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.media.session.DataSource;
import android.text.TextUtils;

import androidx.appcompat.widget.ImportCoordinator;

import app.asset.Asset;
import app.asset.AssetGroup;
import app.asset.AssetInsertCallback;
import app.asset.CallbackWrapper;
import app.asset.ConflictStatusItem;
import app.asset.CostCenter;
import app.asset.LoaderState;
import app.asset.Location;
import app.asset.LocationCallback;
import app.asset.Responsible;
import app.asset.SelectionModel;
import app.command.Command2;
import app.command.CommandCallback;
import app.command.CommandCallbackProxy;
import app.command.CommandLoadCallback;
import app.command.CommandResponsible;
import app.command.CommandResponsibleAssetEntry;
import app.command.CommandStatus;
import app.command.Counters;
import app.database.AppDatabase;
import app.database.Columns;
import download.DownloadCallback;
import app.export.ExportDataType;
import app.logging.AppLogger;
import app.network2.AsyncOperation;
import app.network2.ExceptionListener;
import app.service.CommandCounts;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.AssetGroupModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.AssetModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.BaseInformationCountModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.ConflictStatusModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.CostCenterModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.ItemModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.LocationModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.ResponsibleModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandInformationCountModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandLocationModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandResponsibleAssetModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandResponsibleModel;
import com.jaltetec.didgah.mobileassetcollector.configuration.model.AssetGuardianModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

/**
 * Background operation whose work is chosen by {@code taskType}: parsing a server response,
 * writing parsed data to the database, reading stored data, or clearing all stored data.
 */
public final class ImportTask extends AsyncOperation {

    /**
     * Selects both the background work and the post-execution dispatch. Values 0 to 22 each have
     * their own case; any other value takes the clearing branch.
     */
    public final int taskType;
    /**
     * Holds a BufferedReader of JSON for parse steps, the Application for database steps, or a
     * callback for case 16 and the clearing step.
     */
    public final Object input;
    /**
     * Receives the output in onPostExecute. For case 16 it is also the Command2 being inserted,
     * and for the clearing step it is the DataSource whose prepare is called.
     */
    public final Object target;
    /**
     * Output of runInBackground. Insert steps instead read their list from it before overwriting
     * nothing, and case 16 and the clearing step read the Application from it.
     */
    public Object result;

    /**
     * Suits parse and read steps: input carries the reader or Application, and result starts as
     * null.
     */
    public ImportTask(
            BaseApplication application,
            ExceptionListener listener,
            Object input,
            ExceptionListener target,
            int taskType) {

        super(application, listener, 0);
        this.taskType = taskType;
        this.input = input;
        this.target = target;
    }

    /**
     * Suits insert steps: the list to write sits in result before the background run, and input
     * holds the Application used to open the database.
     */
    public ImportTask(
            BaseApplication application,
            ExceptionListener listener,
            List list,
            Application input,
            ExceptionListener target,
            int taskType) {

        super(application, listener, 0);
        this.taskType = taskType;
        this.result = list;
        this.input = input;
        this.target = target;
    }

    /**
     * Puts the Application in result and the callback in input, the layout that case 16 and the
     * clearing step read.
     */
    public ImportTask(
            Object target,
            BaseApplication application,
            DownloadCallback listener,
            Application result,
            CommandCallback input,
            int taskType) {

        super(application, listener, 0);
        this.taskType = taskType;
        this.target = target;
        this.result = result;
        this.input = input;
    }

    /**
     * Fixed to taskType 19, the counter query, and passes 2 to the superclass where the other
     * constructors pass 0.
     */
    public ImportTask(
            BaseApplication application,
            CommandCallback listener,
            Application input,
            CommandCallback target) {

        super(application, listener, 2);
        this.taskType = 19;
        this.input = input;
        this.target = target;
    }

    @Override
    public final void runInBackground() throws IOException {
        switch (this.taskType) {
            case 0: {
                BufferedReader reader = (BufferedReader) this.input;
                // Gson reads the whole JSON array from the reader in one call. toList converts it
                // into the list that onPostExecute casts to ArrayList.
                AssetGuardianModel[] arr = new Gson().fromJson(reader, AssetGuardianModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 1: {
                Application application = (Application) this.input;
                List<AssetGuardian> guardians = (List<AssetGuardian>) this.result;

                // A null list skips the database entirely but still reaches onPostExecute, which
                // advances to the cost center stage.
                if (guardians != null) {

                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                    // One transaction covers the whole list, so either every guardian row is
                    // written or, on failure, none is.
                    db.beginTransaction();

                    for (AssetGuardian guardian : guardians) {
                        String code = guardian.code;
                        String title = guardian.title;
                        String guid = guardian.guid;
                        try {
                            ContentValues values = new ContentValues();
                            values.put("guid", guid);
                            values.put("title", title);
                            values.put("code", code);
                            db.insertOrThrow("asset_guardians", null, values);
                        } catch (SQLiteException e) {
                            // The failing row's values are logged. The transaction is then ended
                            // without being marked successful, so earlier inserts of this batch
                            // roll back, and the exception is rethrown to abort the step.
                            AppLogger logger = AppLogger.getInstance();
                            ContentValues values = new ContentValues();
                            values.put("guid", guid);
                            values.put("title", title);
                            values.put("code", code);
                            logger.logError("AssetGuardian.insertToDatabase()", values.toString());
                            db.endTransaction();
                            throw e;
                        }
                    }

                    // Reached only when every insert succeeded; marking success before
                    // endTransaction is what commits the batch.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                break;
            }

            case 2: {
                BufferedReader reader = (BufferedReader) this.input;
                AssetModel[] arr = new Gson().fromJson(reader, AssetModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 3: {
                BufferedReader reader = (BufferedReader) this.input;
                AssetGroupModel[] arr = new Gson().fromJson(reader, AssetGroupModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 4: {
                Application application = (Application) this.input;
                List<AssetGroup> groups = (List<AssetGroup>) this.result;

                // Unlike cases 1, 7 and 11 there is no null check here, so groups must be a list.
                SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                db.beginTransaction();

                for (AssetGroup group : groups) {
                    String code = group.code;
                    String guid = group.guid;
                    long id;
                    try {
                        ContentValues values = new ContentValues();
                        values.put("guid", guid);
                        values.put("title", group.title);
                        values.put("code", code);
                        id = db.insertOrThrow("asset_groups", null, values);
                    } catch (SQLiteException e) {
                        AppLogger logger = AppLogger.getInstance();
                        ContentValues values = new ContentValues();
                        values.put("guid", guid);
                        values.put("title", group.title);
                        values.put("code", code);
                        logger.logError("AssetGroup.insertToDatabase()", values.toString());
                        db.endTransaction();
                        throw e;
                    }
                    // The new SQLite row id is stored on the group object itself, so the list kept
                    // in result carries each row's id.
                    group.rowId = id;
                }

                db.setTransactionSuccessful();
                db.endTransaction();
                break;
            }

            case 5: {
                BufferedReader reader = (BufferedReader) this.input;
                BaseInformationCountModel countModel = new Gson().fromJson(reader, BaseInformationCountModel.class);
                this.result = new LoaderState(countModel);
                break;
            }

            case 6: {
                BufferedReader reader = (BufferedReader) this.input;
                ConflictStatusModel[] arr = new Gson().fromJson(reader, ConflictStatusModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 7: {
                Application application = (Application) this.input;
                List<ConflictStatusItem> items = (List<ConflictStatusItem>) this.result;

                if (items != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                    db.beginTransaction();

                    for (ConflictStatusItem item : items) {
                        long id;
                        try {
                            // ConflictStatusItem builds its own ContentValues; the catch builds
                            // them again only for the log message.
                            id = db.insertOrThrow("conflict_statuses", null, item.toContentValues());
                        } catch (SQLiteException e) {
                            AppLogger.getInstance().logError("ConflictStatus.insertToDatabase()",
                                    item.toContentValues().toString());
                            db.endTransaction();
                            throw e;
                        }
                        item.rowId = id;
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                break;
            }

            case 8: {
                BufferedReader reader = (BufferedReader) this.input;
                CostCenterModel[] arr = new Gson().fromJson(reader, CostCenterModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 9: {
                Application application = (Application) this.input;
                List<CostCenter> costCenters = (List<CostCenter>) this.result;

                // As in case 4 there is no null check, so costCenters must be a list.
                SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                db.beginTransaction();

                for (CostCenter costCenter : costCenters) {
                    String code = costCenter.code;
                    String guid = costCenter.guid;
                    long id;
                    try {
                        ContentValues values = new ContentValues();
                        values.put("guid", guid);
                        values.put("title", costCenter.title);
                        values.put("code", code);
                        id = db.insertOrThrow("cost_centers", null, values);
                    } catch (SQLiteException e) {
                        AppLogger logger = AppLogger.getInstance();
                        ContentValues values = new ContentValues();
                        values.put("guid", guid);
                        values.put("title", costCenter.title);
                        values.put("code", code);
                        logger.logError("CostCenter.insertToDatabase()", values.toString());
                        db.endTransaction();
                        throw e;
                    }
                    costCenter.rowId = id;
                }

                db.setTransactionSuccessful();
                db.endTransaction();
                break;
            }


            case 10: {
                BufferedReader reader = (BufferedReader) this.input;
                ItemModel[] arr = new Gson().fromJson(reader, ItemModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 11: {
                Application application = (Application) this.input;
                List<SelectionModel> items = (List<SelectionModel>) this.result;

                if (items != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                    db.beginTransaction();

                    for (SelectionModel item : items) {
                        String code = item.code;
                        String guid = item.guid;
                        long id;
                        try {
                            ContentValues values = new ContentValues();
                            values.put("guid", guid);
                            values.put("title", item.title);
                            values.put("code", code);
                            id = db.insertOrThrow("items", null, values);
                        } catch (SQLiteException e) {
                            AppLogger logger = AppLogger.getInstance();
                            ContentValues values = new ContentValues();
                            values.put("guid", guid);
                            values.put("title", item.title);
                            values.put("code", code);
                            logger.logError("Item.insertToDatabase()", values.toString());
                            db.endTransaction();
                            throw e;
                        }
                        // Each guid is mapped to its new row id in SelectionModel.cache as soon as
                        // its row is inserted, before the transaction commits.
                        SelectionModel.cache.put(guid, id);
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                break;
            }

            case 12: {
                BufferedReader reader = (BufferedReader) this.input;
                LocationModel[] arr = new Gson().fromJson(reader, LocationModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 13: {
                BufferedReader reader = (BufferedReader) this.input;
                ResponsibleModel[] arr = new Gson().fromJson(reader, ResponsibleModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 14: {
                BufferedReader reader = (BufferedReader) this.input;
                CommandModel[] arr =
                        new Gson().fromJson(reader, CommandModel[].class);
                // Only the first parsed command is kept, so the JSON array must hold at least one
                // element.
                this.result = new Command2(arr[0]);
                break;
            }

            case 15: {
                Application application = (Application) this.input;
                Command2 command = null;

                // Without an Application no query runs and the result stays null. The same is true
                // when the table is empty.
                if (application != null) {

                    SQLiteDatabase db = AppDatabase.getInstance(application).getReadableDatabase();
                    // Queries the whole commands table but reads only its first row.
                    Cursor cursor = db.query("commands", Columns.COMMAND_PROJECTION, null, null, null, null, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            command = new Command2();
                            // Column indexes 0 to 6 must follow the order of
                            // Columns.COMMAND_PROJECTION.
                            command.id = cursor.getLong(0);
                            command.guid = cursor.getString(1);
                            command.title = cursor.getString(2);
                            command.startDate = cursor.getLong(3);
                            command.endDate = cursor.getLong(4);
                            command.assetGuardianGuid = cursor.getString(5);
                            // Status is stored as an enum ordinal. A stored 1 becomes
                            // CommandStatus.values()[1], so reordering the enum changes how
                            // existing rows read.
                            command.status = CommandStatus.values()[cursor.getInt(6)];
                        }

                        cursor.close();

                    }
                }

                this.result = command;

                break;
            }

            case 16: {
                Command2 command = (Command2) this.target;
                try {
                    // The insert runs outside any transaction. Its row id becomes the command's
                    // id, which case 16 of onPostExecute passes on.
                    command.id = AppDatabase.getInstance((Application) this.result).getWritableDatabase()
                            .insertOrThrow("commands", null, Command2.toContentValues(command));
                } catch (SQLException e) {
                    // SQLException also covers SQLiteException; the command's values are logged
                    // before the exception is rethrown.
                    AppLogger.getInstance().logError("Command.insertToDatabase()",
                            Command2.toContentValues(command).toString());
                    throw e;
                }
                break;
            }

            case 17: {
                BufferedReader reader = (BufferedReader) this.input;
                CommandInformationCountModel countModel =
                        new Gson().fromJson(reader, CommandInformationCountModel.class);
                // The parsed counts are wrapped in a CommandCounts, which case 17 of onPostExecute
                // delivers to the coordinator.
                this.result = new CommandCounts(countModel);
                break;
            }

            case 18: {
                BufferedReader reader = (BufferedReader) this.input;
                CommandLocationModel[] arr =
                        new Gson().fromJson(reader, CommandLocationModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 19: {
                Application application = (Application) this.input;
                Counters counters = null;

                // Without an Application the counters stay null, and that null is delivered to the
                // callback.
                if (application != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getReadableDatabase();
                    // UNION ALL keeps one row per sub-query even when counts are equal. With plain
                    // UNION, two sub-queries both returning 0 would merge into one row and shift
                    // every later index.
                    String query = "SELECT COUNT(*) FROM command_responsible_assets "
                            + "UNION ALL SELECT COUNT(*) FROM command_locations "
                            + "UNION ALL SELECT COUNT(*) FROM command_responsibles "
                            + "UNION ALL SELECT COUNT(*) FROM command_responsible_assets "
                            + "WHERE conflict_status_id NOT NULL "
                            + "UNION ALL SELECT COUNT(*) FROM command_locations "
                            + "WHERE status= 1 "
                            + "UNION ALL SELECT COUNT(*) FROM command_responsibles "
                            + "WHERE status = 1";

                    Cursor cursor = db.rawQuery(query, null);

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // One row per sub-query, in query order
                            int[] values = new int[6];
                            int index = 0;

                            do {
                                // The query yields exactly six rows, one per sub-query, which
                                // fills the array exactly.
                                values[index++] = cursor.getInt(0);
                            } while (cursor.moveToNext());

                            counters = new Counters();
                            // Index 0 counts all responsible assets, 1 all locations, 2 all
                            // responsibles, 3 responsible assets with a conflict status, 4
                            // locations with status 1, and 5 responsibles with status 1.
                            counters.itemCount = values[0];
                            counters.loadedCount = values[1];
                            counters.failedCount = values[2];
                            counters.skippedCount = values[3];
                            counters.totalCount = values[4];
                            counters.retryCount = values[5];
                        }

                        cursor.close();
                    }
                }

                this.result = counters;

                break;
            }

            case 20: {
                BufferedReader reader = (BufferedReader) this.input;
                CommandResponsibleModel[] arr =
                        new Gson().fromJson(reader, CommandResponsibleModel[].class);
                this.result = TextUtilsExt.toList(arr);
                break;
            }

            case 21: {
                Application application = (Application) this.input;
                List<CommandResponsibleAssetEntry> entries =
                        (List<CommandResponsibleAssetEntry>) this.result;

                // A null list skips the database, and onPostExecute still marks the command import
                // finished.
                if (entries != null) {

                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                    db.beginTransaction();

                    for (CommandResponsibleAssetEntry entry : entries) {
                        // Insertion is left to CommandResponsibleAssetEntry.insertToDatabase. It
                        // receives this db, so writes made through it fall inside this
                        // transaction.
                        entry.databaseId = CommandResponsibleAssetEntry.insertToDatabase(entry, application, db);
                    }

                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
            }

            break;

            case 22: {
                BufferedReader reader = (BufferedReader) this.input;
                CommandResponsibleAssetModel[] arr =
                        new Gson().fromJson(reader, CommandResponsibleAssetModel[].class);
                this.result = TextUtilsExt.toList(arr);

                break;
            }

            default: {
                // The clearing step reads the Application from result. When it is null the tables
                // are left untouched, but the caches below are still emptied.
                Application application = (Application) this.result;

                if (application == null) {
                    AppDatabase database = AppDatabase.instance;
                } else {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();
                    // Every imported table is emptied without a condition: command tables first,
                    // then the base information tables.
                    db.delete("command_responsible_assets", null, null);
                    db.delete("command_responsibles", null, null);
                    db.delete("command_locations", null, null);
                    db.delete("commands", null, null);
                    db.delete("assets", null, null);
                    db.delete("responsibles", null, null);
                    db.delete("locations", null, null);
                    db.delete("cost_centers", null, null);
                    db.delete("asset_guardians", null, null);
                    db.delete("items", null, null);
                    db.delete("asset_groups", null, null);
                    db.delete("conflict_statuses", null, null);
                }

                // Static caches are cleared in both branches, so they cannot hand out ids of rows
                // deleted above.
                Asset.idCache.clear();
                AssetGroup.cache.clear();
                AssetGroup.sparseCache.clear();
                ConflictStatusItem.sparseCache.clear();
                CostCenter.cache.clear();
                CostCenter.sparseCache.clear();
                SelectionModel.cache.clear();
                Location.cache.clear();
                Location.sparseCache.clear();
                Responsible.cache.clear();
                Responsible.sparseCache.clear();
                CommandResponsible.cache.clear();
                CommandResponsible.idCache.clear();
                // prepare receives the Application, which may be null here.
                DataSource session = (DataSource) this.target;
                session.prepare(application);

                break;
            }

        }

    }

    /**
     * Dispatches result to target by the same taskType; each case casts target to the type that
     * step's caller supplied.
     */
    @Override
    public final void onPostExecute() {
        switch (this.taskType) {
            case 0: {
                AssetItemsLoader l = (AssetItemsLoader) this.target;
                // The parsed guardian list goes to the AssetItemsLoader given as target.
                l.loadItems((ArrayList) this.result);
                break;
            }

            case 1: {
                // Insert handlers share one shape: the parent CallbackWrapper of the
                // AssetItemsLoader target reports the finished type at 1.0 and the next type at
                // -1.0, then starts the next load.
                CallbackWrapper importer = ((AssetItemsLoader) this.target).parent;
                importer.reportProgress(0, ExportDataType.AssetGuardian, 1.0F);
                Application application = importer.application;
                DataSource dataSource = importer.session;
                LoaderState loaderState = importer.state;
                HashMap cache = CostCenter.cache;
                importer.reportProgress(0, ExportDataType.CostCenter, -1.0F);
                // The next stage starts on the main looper after a one-second delay. TaskRunnable
                // receives the same session, Application, importer and state, plus 2 as its last
                // argument.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new TaskRunnable(dataSource, application, importer, loaderState, 2), 1000L);
                break;
            }

            case 2: {
                AssetInsertCallback callback = (AssetInsertCallback) this.target;
                // Parsed assets go straight to the insert callback.
                callback.insertAssets((ArrayList) this.result);
                break;
            }

            case 3: {
                AssetItemsLoader l = (AssetItemsLoader) this.target;
                // Parsed asset groups go to loadItemsWithNone on the loader.
                l.loadItemsWithNone((ArrayList) this.result);
                break;
            }

            case 4: {
                CallbackWrapper importer = ((AssetItemsLoader) this.target).parent;
                importer.reportProgress(0, ExportDataType.AssetGroup, 1.0F);
                Application application = importer.application;
                DataSource dataSource = importer.session;
                LoaderState loaderState = importer.state;
                HashMap cache = SelectionModel.cache;
                importer.reportProgress(0, ExportDataType.Item, -1.0F);
                // Items are requested directly, without the delay, through a new AssetItemsLoader
                // built with 4.
                dataSource.loadItems(application, new AssetItemsLoader(importer, application, 4), loaderState);
                break;
            }

            case 5: {
                ImportCoordinator listener = (ImportCoordinator) this.target;
                // The base counts parsed in case 5 go to the coordinator.
                listener.onBaseCountsLoaded((LoaderState) this.result);
                break;
            }

            case 6: {
                AssetItemsLoader l = (AssetItemsLoader) this.target;
                // Parsed conflict statuses go to loadSecondaryItems on the loader.
                l.loadSecondaryItems((ArrayList) this.result);
                break;
            }

            case 7: {
                CallbackWrapper importer = ((AssetItemsLoader) this.target).parent;
                importer.reportProgress(0, ExportDataType.ConflictStatus, 1.0F);
                // The AssetGroup stage starts only when isRunning(0) is false; otherwise this
                // handler starts nothing after reporting ConflictStatus complete.
                if (!importer.delegate.callback.isRunning(0)) {
                    Application application = importer.application;
                    DataSource dataSource = importer.session;
                    LoaderState loaderState = importer.state;
                    HashMap cache = AssetGroup.cache;
                    importer.reportProgress(0, ExportDataType.AssetGroup, -1.0F);
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new TaskRunnable(dataSource, application, importer, loaderState, 1), 1000L);
                }
                break;
            }

            case 8: {
                AssetItemsLoader l = (AssetItemsLoader) this.target;
                // Parsed cost centers go to loadCostCenters on the loader.
                l.loadCostCenters((ArrayList) this.result);
                break;
            }

            case 9: {
                CallbackWrapper importer = ((AssetItemsLoader) this.target).parent;
                importer.reportProgress(0, ExportDataType.CostCenter, 1.0F);
                Application application = importer.application;
                DataSource dataSource = importer.session;
                LoaderState loaderState = importer.state;
                // Location loading takes the prefix and the considerZeros flag from
                // importer.params, so those settings must already be loaded.
                BarcodeSettings settings = importer.params;
                String locationPrefix = settings.locationPrefix;
                boolean considerZeros = settings.considerZeros;
                HashMap cache = Location.cache;
                importer.reportProgress(0, ExportDataType.Location, -1.0F);
                // The prefix and flag are passed by value, so changes to importer.params after
                // this point do not reach this load.
                dataSource.loadLocations(application,
                        new LocationCallback(importer, application, locationPrefix, considerZeros, 0), loaderState);
                break;
            }

            case 10: {
                AssetItemsLoader l = (AssetItemsLoader) this.target;
                // Parsed items go to loadItemRecords on the loader.
                l.loadItemRecords((ArrayList) this.result);
                break;
            }

            case 11: {
                CallbackWrapper importer = ((AssetItemsLoader) this.target).parent;
                importer.reportProgress(0, ExportDataType.Item, 1.0F);
                Application application = importer.application;
                DataSource dataSource = importer.session;
                LoaderState loaderState = importer.state;
                HashMap ids = AssetGuardian.idsByGuid;
                importer.reportProgress(0, ExportDataType.AssetGuardian, -1.0F);
                // The AssetGuardian stage starts after one second, with 0 as the TaskRunnable's
                // last argument.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new TaskRunnable(dataSource, application, importer, loaderState, 0), 1000L);
                break;
            }

            case 12: {
                LocationCallback callback = (LocationCallback) this.target;
                // Parsed locations are handed to the LocationCallback to save.
                callback.saveLocations((ArrayList) this.result);
                break;
            }

            case 13: {
                LocationCallback callback = (LocationCallback) this.target;
                // Parsed responsibles go to the same kind of LocationCallback, through
                // saveResponsibles.
                callback.saveResponsibles((ArrayList) this.result);
                break;
            }

            case 14: {
                CommandCallbackProxy callback = (CommandCallbackProxy) this.target;
                // Delivers the command parsed in case 14 to the proxy.
                callback.onCommandLoaded((Command2) this.result);
                break;
            }

            case 15: {
                CommandCallback callback = (CommandCallback) this.target;
                // May deliver null when there was no Application or the commands table was empty.
                callback.onCommandLoaded((Command2) this.result);
                break;
            }

            case 16: {
                // Case 16 reads the proxy from input and the inserted command, now with its row
                // id, from target.
                CommandCallbackProxy callback = (CommandCallbackProxy) this.input;
                Command2 command = (Command2) this.target;
                callback.callback.onCommandLoaded(command);
                break;
            }

            case 17: {
                ImportCoordinator listener = (ImportCoordinator) this.target;
                // The command counts parsed in case 17 go to the coordinator.
                listener.onCommandCountsLoaded((CommandCounts) this.result);
                break;
            }

            case 18: {
                CommandLoadCallback callback = (CommandLoadCallback) this.target;
                // Parsed command locations go to the load callback.
                callback.onLocationsLoaded((ArrayList) this.result);
                break;
            }

            case 19: {
                CommandCallback callback = (CommandCallback) this.target;
                // May deliver null when there was no Application.
                callback.onCountersLoaded((Counters) this.result);

                break;
            }

            case 20: {
                CommandLoadCallback callback = (CommandLoadCallback) this.target;
                // Parsed command responsibles go to the load callback.
                callback.onResponsiblesLoaded((ArrayList) this.result);
                break;
            }

            case 21: {
                ImportCoordinator importer = ((CommandCallbackProxy) this.target).callback;
                // The finish runs in a fixed order: progress 1.0, then the key_command_imported
                // flag, then start on the coordinator's callback.
                importer.onProgress(0, ExportDataType.CommandResponsibleAsset, 1.0F);

                Context context = importer.application;
                if (context != null) {
                    (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                            : context.getSharedPreferences((String) null, 0)).edit()
                            .putBoolean("key_command_imported", true).commit();
                }

                importer.callback.start();

                break;
            }

            case 22: {
                CommandCallbackProxy callback = (CommandCallbackProxy) this.target;
                // Parsed responsible assets are handed to the proxy to start its tasks.
                callback.startTasks((ArrayList) this.result);
                break;
            }

            default: {
                DataSource session = (DataSource) this.target;
                Application application = (Application) this.result;
                CommandCallback callback = (CommandCallback) this.input;
                // After the clearing step, the base information counts are requested through a new
                // ImportCoordinator built from the same session, callback and Application.
                session.loadBaseInformationCounts(application, new ImportCoordinator(session, callback, application));
            }

        }
    }

}
