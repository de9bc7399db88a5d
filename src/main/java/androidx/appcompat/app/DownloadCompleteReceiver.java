/*
 * When a download finishes, it unregisters the receiver and hands the download id to
 * TaggedCallback.showDownloadResult.
 */
package androidx.appcompat.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.misc.TaggedCallback;
import app.network.DownloadRequest;

/**
 * Waits for the download manager to finish a requested download, then stops listening and shows
 * whether it succeeded.
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final TaggedCallback callback;
    public final DownloadRequest request;

    public DownloadCompleteReceiver(TaggedCallback callback, DownloadRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the intent has no id extra, -1 is passed on unchanged.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The receiver held in callback.target is unregistered before the result is shown.
        context.unregisterReceiver((BroadcastReceiver) callback.target);
        TaggedCallback.showDownloadResult(callback, context, downloadId);
    }
}
