/*
 * Writes a batch of downloaded items into SQLite on a background thread and then advances the
 * import to its next stage. Mode 0 treats the list as Location objects for the locations table;
 * any other mode treats it as Responsible objects for the responsibles table. After the insert,
 * onPostExecute takes the CallbackWrapper out of the LocationCallback and starts the next
 * download: locations lead to responsibles, responsibles lead to assets.
 */
package app.asset;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.v4.media.session.DataSource;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.List;

import app.database.AppDatabase;
import app.export.ExportDataType;
import app.logging.AppLogger;
import app.network2.AsyncOperation;
import download.DownloadCallback;

public final class InsertTask extends AsyncOperation {

    /**
     * Must be a LocationCallback, because onPostExecute casts it to reach the CallbackWrapper.
     */
    public final DownloadCallback callback;
    public final Application application;
    public final String guid;
    /**
     * Passed to toContentValues as its includeAll flag for code formatting.
     */
    public final boolean isNew;
    public final List items;
    public final int mode;


    public InsertTask(BaseApplication baseApplication, DownloadCallback pageCallback, List list, Application application, String guid, boolean includeAll, DownloadCallback pageCallback2, int mode) {

        super(baseApplication, pageCallback, 0);
        this.mode = mode;
        items = list;
        this.application = application;
        this.guid = guid;
        isNew = includeAll;
        callback = pageCallback2;
    }

    @Override
    public void runInBackground() {
        switch (mode) {
            case 0:
                // A null list writes nothing and opens no transaction.
                if (items != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();

                    // All rows of the batch share one transaction, so either every item is stored
                    // or, after a failure, none are.
                    db.beginTransaction();
                    for (Object object : items) {
                        Location location = (Location) object;
                        long rowId;
                        try {
                            // The id returned by insertOrThrow is written back into the object so
                            // later code can refer to the stored row.
                            rowId = db.insertOrThrow("locations", null, location.toContentValues(guid, isNew));
                        } catch (SQLiteException e) {
                            AppLogger.getInstance().logError("Location.insertToDatabase()", location.toContentValues(guid, isNew).toString());
                            // Ending the transaction without marking it successful rolls back the
                            // rows already inserted in this batch before the exception is
                            // rethrown.
                            db.endTransaction();
                            throw e;
                        }
                        location.rowId = rowId;
                    }
                    // Reached only when every insert succeeded; marking success before
                    // endTransaction is what commits the batch.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
                break;

            default:
                if (items != null) {
                    SQLiteDatabase db = AppDatabase.getInstance(application).getWritableDatabase();

                    db.beginTransaction();
                    for (Object object : items) {
                        Responsible responsible = (Responsible) object;
                        long rowId;
                        try {
                            rowId = db.insertOrThrow("responsibles", null, responsible.toContentValues(guid, isNew));
                        } catch (SQLiteException e) {
                            AppLogger.getInstance().logError("Responsible.insertToDatabase()", responsible.toContentValues(guid, isNew).toString());
                            db.endTransaction();
                            throw e;
                        }
                        responsible.rowId = rowId;
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
        }

    }

    // finishes the current step's progress and starts the next step
    @Override
    public void onPostExecute() {
        switch (mode) {
            case 0:
                CallbackWrapper wrapper = ((LocationCallback) callback).delegate;

                wrapper.reportProgress(0, ExportDataType.Location, 1.0F);

                final Application app = wrapper.application;
                final DataSource session = wrapper.session;
                final LoaderState state = wrapper.state;
                // considerZeros becomes includeAll for the responsibles step, and
                // responsiblePrefix goes where LocationCallback expects its departmentGuid.
                boolean includeAll = wrapper.params.considerZeros;

                String prefix = wrapper.params.responsiblePrefix;
                wrapper.reportProgress(0, ExportDataType.Responsible, -1.0F);
                // The new LocationCallback shares this wrapper, so the responsibles step reports
                // to the same coordinator and can itself chain on to assets.
                session.loadResponsibles(app, new LocationCallback(wrapper, app, prefix, includeAll, 1), state);
                break;

            default:
                CallbackWrapper delegate = ((LocationCallback) callback).delegate;

                delegate.reportProgress(0, ExportDataType.Responsible, 1.0F);

                Application application = delegate.application;
                DataSource session2 = delegate.session;
                LoaderState state2 = delegate.state;
                boolean includeAll2 = delegate.params.considerZeros;

                delegate.reportProgress(0, ExportDataType.Asset, -1.0F);
                // Assets are the last stage started from here; their callback receives the wrapper
                // and considerZeros but no prefix.
                session2.loadAssets(application, new AssetInsertCallback(delegate, application, includeAll2), state2);
                break;
        }
    }
}
