/*
 * Receives downloaded assets and starts an AssetInsertTask to store them, acting as both the
 * task's listener and the holder of the fragment notified when it ends.
 */
package app.asset;

import android.app.Application;

import com.jaltetec.didgah.common.BaseApplication;

import app.network2.OperationException;
import download.DownloadCallback;

import java.util.List;

public final class AssetInsertCallback extends DownloadCallback {

    public final CallbackWrapper fragment;
    public final Application application;
    public final boolean forceRefresh;

    public AssetInsertCallback(CallbackWrapper fragment, Application application, boolean forceRefresh) {
        this.fragment = fragment;
        this.application = application;
        this.forceRefresh = forceRefresh;
    }

    public final void insertAssets(final List<Asset> data) {

        // When fragment.isEnabled(0) returns true, the list is dropped and no task starts.
        if (this.fragment.isEnabled(0)) return;

        // forceRefresh becomes the task's saveSucceeded, which the task passes as the validate
        // flag when normalizing each plaque number.
        new AssetInsertTask((BaseApplication) this.application, this, data, this.application, forceRefresh, this).execute();
    }

    @Override
    public final void onExceptionOccurred(int requestCode, OperationException result) {
        fragment.onExceptionOccurred(requestCode, result);
    }
}
