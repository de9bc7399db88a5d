/*
 * Runs one of two jobs against the CommandFragment, chosen by kind. Kind 0 copies the app's
 * asset_collector.db database to data.db in the app-specific external files directory. Any other
 * kind draws the fragment's loaded counters onto its three progress wheels.
 */
package lanvimex;

import android.os.Environment;
import android.util.Log;

import app.logging.AppLogger;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public final class CommandExportRunnable implements Runnable {

    public final int kind;
    public final CommandFragment commandFragment;

    public CommandExportRunnable(CommandFragment fragment, int kind) {
        this.kind = kind;
        commandFragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (commandFragment.getActivity() != null)
                    try {
                        File sd = commandFragment.getActivity().getExternalFilesDir(null);
                        File data = Environment.getDataDirectory();

                        if (sd != null && sd.canWrite()) {
                            // Resolved under Environment.getDataDirectory, this gives
                            // /data/data/<package>/databases/asset_collector.db, where Android
                            // keeps an app's SQLite databases by default.
                            String backupDBPath = "/data/"
                                    + commandFragment.getActivity().getPackageName()
                                    + "/databases/asset_collector.db";
                            File currentDB = new File(data, backupDBPath);
                            File backupDB = new File(sd, "data.db");

                            if (currentDB.exists()) {
                                // try-with-resources closes both channels even when transferFrom
                                // fails; the outer catch then logs the failure.
                                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                                    // Copies from position 0 up to the source size.
                                    // FileOutputStream empties any earlier data.db first, so no
                                    // old bytes remain.
                                    dst.transferFrom(src, 0, src.size());
                                }
                            } else
                                AppLogger.getInstance().logWarning("CommandFragment.exportDatabaseFile()", "Database file doesn't exist.");
                        }

                        // This debug line runs whenever no exception was thrown, including when
                        // nothing was copied.
                        Log.d("CommandFragment.exportDatabaseFile()", "Database file created successfully.");
                    } catch (Exception e) {
                        AppLogger.getInstance().logError("CommandFragment.exportDatabaseFile()", e);
                    }
                break;
            default:
                // Each wheel shows one counter divided by another in float arithmetic, and a zero
                // divisor gives 0 instead. For example, a totalCount of 3 over a loadedCount of 4
                // shows 0.75.
                commandFragment.locationProgressWheel.setProgress(commandFragment.progress.loadedCount == 0 ? 0f : 1f * commandFragment.progress.totalCount / commandFragment.progress.loadedCount);
                commandFragment.responsibleProgressWheel.setProgress(commandFragment.progress.failedCount == 0 ? 0f : 1f * commandFragment.progress.retryCount / commandFragment.progress.failedCount);
                commandFragment.assetProgressWheel.setProgress(commandFragment.progress.itemCount == 0 ? 0f : 1f * commandFragment.progress.skippedCount / commandFragment.progress.itemCount);
                break;
        }
    }
}
