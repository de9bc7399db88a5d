/*
 * Runs one of two database jobs in the background and reports back afterwards, chosen by taskType.
 * Type 0 inserts a list of assets in one transaction, then tells the import coordinator to start
 * loading command locations. Type 1 inserts or updates one command responsible asset. It then
 * shows the outcome on the fragment's activity and, on success, finishes that activity with the
 * saved entry as its result. owner and payload hold different objects for each type, so
 * runInBackground and onPostExecute cast them by taskType.
 */
package app.asset;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.appcompat.widget.ImportCoordinator;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

import java.util.List;

import app.logging.AppLogger;
import app.command.Command2;
import app.command.CommandLoadCallback;
import app.command.CommandResponsibleAssetEntry;
import app.coordinator.ListenerAdapter;
import app.export.ExportDataType;
import app.network2.AsyncOperation;
import app.network2.ExceptionListener;
import app.service.CommandCounts;
import app.database.AppDatabase;

public final class AssetInsertTask extends AsyncOperation {

    public final int       taskType;  // 0: AssetInsertTask , 1: saveCommandResponsibleAsset
    public final Object            owner; //specifies assetList or the save result listener
    public final Application       application;
    public final Object            payload; //specifies assetFragmentCallBack or CommandResponsibleAsset

    /**
     * Type 0 sets it in the constructor and reads it as each asset's validate flag. Type 1
     * overwrites it in runInBackground with the save result that onPostExecute reports.
     */
    public boolean                 saveSucceeded;

    /**
     * The asset list becomes owner and the callback becomes payload; the Application given as
     * appCrashDetector is the one used to open the database.
     */
    public AssetInsertTask(
            final BaseApplication application, final AssetInsertCallback listener, final List<Asset> assetList,
            final Application appCrashDetector, final boolean saveSucceeded, final AssetInsertCallback assetFragmentCallBack)
    {
        super(application, listener, 0);
        this.taskType           = 0;
        this.owner              = assetList;
        this.application        = appCrashDetector;
        this.saveSucceeded      = saveSucceeded;
        this.payload            = assetFragmentCallBack;
    }

    /**
     * The entry to save becomes payload, and the listener adapter whose target fragment is
     * notified becomes owner.
     */
    public AssetInsertTask(
            final CommandResponsibleAssetEntry commandResponsibleAsset,
            final BaseApplication application,
            final ExceptionListener listener,
            final Application appCrashDetector,
            final ListenerAdapter onLoadCommandResponsible) {
        super(application, listener, 7);
        this.taskType           = 1;
        this.payload            = commandResponsibleAsset;
        this.application        = appCrashDetector;
        this.owner              = onLoadCommandResponsible;
    }

    @Override
    public final void runInBackground()
    {
        switch (taskType)
        {
            case 0: // 0: AssetInsertTask

                @SuppressWarnings("unchecked")
                final List<Asset> assetList = (List<Asset>) owner;

                if (assetList != null)
                {
                    final Application app = this.application;
                    final SQLiteDatabase db = AppDatabase.getInstance(app).getWritableDatabase();
                    // Every insert shares one transaction. It commits only after the last asset,
                    // and an exception ends it without setTransactionSuccessful, which rolls back
                    // the rows already inserted in this run.
                    db.beginTransaction();

                    for (Asset asset: assetList)
                    {
                        final boolean validate = saveSucceeded;
                        long localId;
                        if (app == null) {
                            localId = 0;
                        } else {
                            try {
                                // insertOrThrow throws on a failed insert instead of returning -1,
                                // which sends failures into the rollback path below.
                                localId = db.insertOrThrow("assets", null, asset.toContentValues(app, validate));
                            } catch (RuntimeException e) {
                                db.endTransaction();
                                // Building the values again for the log normalizes plaqueNumber
                                // again and may repeat the id lookups; if building them failed, it
                                // fails again here and that exception propagates.
                                AppLogger.getInstance().log("AssetinsertToDatabase()", asset.toContentValues(app, validate).toString());
                                throw e;
                            }
                        }
                        asset.localId = localId;
                        // For example, three assets inserted as rows 10, 11 and 12 get those
                        // localIds, and the same ids are cached under their guids.
                        Asset.idCache.put(asset.guid, asset.localId);
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                break;

            default: // 1: saveCommandResponsibleAsset

                final CommandResponsibleAssetEntry commandResponsibleAsset = (CommandResponsibleAssetEntry) payload;

                final Application application = this.application;
                boolean saved = false;
                if (application != null) {
                    final SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();

                    // A positive databaseId means the entry already has a row, and success
                    // requires exactly one updated row. Otherwise the new id is stored on the
                    // entry, so a later save updates instead of inserting again.
                    if (commandResponsibleAsset.databaseId > 0) {
                        saved = db.update("command_responsible_assets", commandResponsibleAsset.toContentValues(), "_id = ? ",
                                new String[]{Long.toString(commandResponsibleAsset.databaseId)}) == 1;
                    } else {
                        commandResponsibleAsset.databaseId = db.insertOrThrow("command_responsible_assets", null, commandResponsibleAsset.toContentValues());
                        saved = commandResponsibleAsset.databaseId > 0;
                    }
                }
                saveSucceeded = saved;
                break;
        }
    }

    @Override
    public final void onPostExecute()
    {
        switch (taskType)
        {
            case 0: // 0: AssetInsertTask

                AssetInsertCallback callback = (AssetInsertCallback) payload;

                CallbackWrapper fragment = callback.fragment;
                // Marks the asset stage complete with progress 1f, then starts the next import
                // step, loading command locations for the coordinator's command.
                fragment.reportProgress(0, ExportDataType.Asset, 1f);

                ImportCoordinator wrapper = fragment.delegate;

                Application       app       = wrapper.application;
                android.support.v4.media.session.DataSource mediaSession = wrapper.dataSource;
                CommandCounts     model     = wrapper.counts;
                Command2  selectedCommand  = wrapper.command;

                wrapper.onProgress(0, ExportDataType.CommandLocation, -1f);
                mediaSession.loadCommandLocations(app, new CommandLoadCallback(wrapper, app, selectedCommand, 0), model, selectedCommand);

                break;

            default: // 1: saveCommandResponsibleAsset

                ListenerAdapter   coordinator  = (ListenerAdapter) owner;

                CommandResponsibleAssetEntry commandResponsibleAsset = (CommandResponsibleAssetEntry) payload;

                boolean saveSucceeded = this.saveSucceeded;

                // If the fragment has no activity, nothing is shown and no result is set.
                Fragment fragment1 = (AssetResultFragment) coordinator.target;

                if (fragment1.getActivity() != null) {
                    Toast.makeText(fragment1.getActivity(),
                                saveSucceeded ? R.string.fragment_asset_result__save_successful : R.string.fragment_asset_result__error_save_fail, 1).show();
                    // Only a successful save closes the screen, returning RESULT_OK (-1) with the
                    // entry under key_command_Responsible_asset; a failure leaves it open after
                    // the error toast.
                    if (saveSucceeded) {
                        Intent intent = new Intent().putExtra("key_command_Responsible_asset", commandResponsibleAsset);
                        fragment1.getActivity().setResult(-1, intent);
                        fragment1.getActivity().finish();
                    }
                }

                break;
        }
    }
}
