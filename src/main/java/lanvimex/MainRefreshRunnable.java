/*
 * Runs one of two steps on the ImportFragment, chosen by kind. Kind 0 scrolls the progress view
 * back to the top and hides it. Any other kind starts a local import: it first reports a progress
 * of -1 for ConflictStatus to the fragment's result handler, then starts an ImportTask that
 * reports to the same handler.
 */
package lanvimex;

import android.app.Application;
import android.view.View;

import com.jaltetec.didgah.common.BaseApplication;
import app.configuration.ImportTask;
import app.export.ExportDataType;
import app.export.LocalDataLoader;

public final class MainRefreshRunnable implements Runnable {

    public final int kind;
    public final ImportFragment importFragment;

    public MainRefreshRunnable(ImportFragment fragment, int kind) {
        this.kind = kind;
        importFragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Scrolling to the top before hiding means the view opens at its start the next
                // time it is shown.
                importFragment.progressScrollView.scrollTo(0, 0);
                importFragment.progressScrollView.setVisibility(View.INVISIBLE);
                importFragment.progressScrollView.setAlpha(0f);
                break;
            default:
                if (importFragment.getActivity() != null) {
                    LocalDataLoader dataLoader = new LocalDataLoader();
                    Application application = importFragment.getActivity().getApplication();
                    CommandCallback callback = importFragment.resultHandler;
                    // -1 is below the value of 1 that counts as finished, so this call sets the
                    // bar and posts the delayed runnable without advancing scrollOffset by one.
                    callback.onProgress(0, ExportDataType.ConflictStatus, -1f);
                    new ImportTask(dataLoader, (BaseApplication) application, callback, application, callback, 23).execute();
                }
                break;
        }
    }
}
