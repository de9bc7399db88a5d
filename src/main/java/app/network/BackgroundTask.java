/*
 * Runs one upload through ApiClient on AsyncTask's worker thread and reports its outcome to a
 * callback on the main thread. doInBackground passes a new ProgressCallback that points back at
 * this task. That callback writes error and result into this task's fields and publishes progress
 * through the static wrappers, and onPostExecute later reads those fields. A CancelException ends
 * the task without any callback, so the caller hears neither success nor failure.
 */
package app.network;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.google.android.gms.internal.measurement.y3_2;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundTask extends AsyncTask {
    /**
     * Written either by the catch blocks in doInBackground or by ProgressCallback.onError during
     * the upload, and the later write wins. onPostExecute only checks it for null and for
     * CancelException.
     */
    public Exception error;
    /**
     * Filled by ProgressCallback.onFinished. If the upload neither fails nor finishes,
     * onPostExecute passes null to onFinished.
     */
    public List result;
    public final int kind;
    public final Context context;
    public final Pair pair;
    public final ArrayList list;
    public final y3_2 callback;
    public final TaskParams params;

    public BackgroundTask(final ApiClient apiClient, final Application application,
                          final Pair fileAndThumbnailPath,
                          final ArrayList files, final ProgressCallback callback, final TaskParams parameters,
                          int kind) {
        this.kind = kind;
        this.context = application;
        this.pair = fileAndThumbnailPath;
        this.list = files;
        this.callback = callback;
        this.params = parameters;
    }

    /**
     * publishProgress is protected in android.os.AsyncTask, so these static wrappers let
     * ProgressCallback in this package reach it. kind 0 uses reportProgress and kind 1 uses
     * reportProgressAlt.
     */
    public static void reportProgress(final BackgroundTask receiver, final Object[] obj) {
        receiver.publishProgress(obj);
    }

    public static void reportProgressAlt(final BackgroundTask receiver, final Object[] obj) {
        receiver.publishProgress(obj);
    }

    @Override
    public final Object doInBackground(final Object[] voids) {
        // kind 0 uploads through uploadFiles and every other value through uploadAttachments. Both
        // branches return null and leave the outcome in error and result.
        switch (kind) {
            case 0:
                try {
                    ApiClient.uploadFiles(context, this.pair, this.list, new ProgressCallback(0, this), this.params);
                } catch (final Exception e) {
                    this.error = e;
                }
                return null;
            default:
                try {
                    ApiClient.uploadAttachments(context, this.pair, this.list, new ProgressCallback(1, this), this.params);
                } catch (final Exception e) {
                    this.error = e;
                }
                return null;
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        switch (kind) {
            case 0:
                if (this.error != null) {
                    if (this.error instanceof CancelException) {
                        return;
                    }

                    this.callback.onError(this.error);
                } else {
                    this.callback.onFinished(this.result);
                }
                break;
            default:
                if (this.error != null) {
                    if (this.error instanceof CancelException) {
                        return;
                    }

                    this.callback.onError(this.error);
                } else {
                    this.callback.onFinished(this.result);
                }
                break;
        }
    }

    @Override
    public final void onProgressUpdate(final Object[] voids) {
        switch (kind) {
            case 0:
                // The cast holds because ProgressCallback always wraps the value in a Float[]. An
                // Object[] from any other caller would throw ClassCastException.
                final float progress = ((Float[]) voids)[0];
                this.callback.onProgress(6, progress);
                break;
            default:
                final float progress2 = ((Float[]) voids)[0];
                this.callback.onProgress(6, progress2);
                break;
        }
    }
}
