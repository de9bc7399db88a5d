/*
 * Downloads url through ApiClient into the output streams that the FileHandler opens for its
 * target file, then reports to callback. The progress callback built in runInBackground gets this
 * task and sets succeeded. onPostExecute reads that flag and either calls onFileReady or resets
 * the handler and reports an error.
 */
package file;

import android.app.Application;

import app.network.ApiClient;
import app.network.ProgressCallback;
import app.network2.AsyncOperation;
import app.network2.OperationException;

import download.DownloadCallback;

import com.jaltetec.didgah.common.BaseApplication;

import java.io.File;
import java.io.OutputStream;

public final class AttachmentDownloadTask extends AsyncOperation {

    public final FileHandler fileHandler;
    public final Application application;

    public final String url;
    public final DownloadCallback callback;
    public final File file;
    // The client and tag that ProgressCallback.notifyCancel cancels the download's requests by.
    public final ApiClient client;
    public final Object tag;

    // Set by the progress callback when the download succeeds
    public boolean succeeded = false;

    public AttachmentDownloadTask(FileHandler handler, BaseApplication application, DownloadCallback progressCallback,
                                  Application applicationContext, String url, DownloadCallback callback) {
        // Only the BaseApplication and progressCallback go to AsyncOperation; applicationContext
        // drives the client, the target file and the streams, and callback receives the final
        // result.
        super(application, progressCallback, 0);
        this.fileHandler = handler;
        this.application = applicationContext;
        this.url = url;
        this.callback = callback;
        this.client = ApiClient.getInstance(applicationContext);
        this.tag = url;
        // DocumentFileHandler returns its emptied temp file here and GenericFileHandler its stored
        // file, so the target depends on the handler kind.
        this.file = handler.getFile(applicationContext);
    }

    @Override
    public final void runInBackground() throws Exception {
        ApiClient.init(this.application);
        String key = ApiClient.getKey();
        ApiClient.init(this.application);
        ProgressCallback progressCallback = new ProgressCallback(3, this);
        OutputStream[] outputStreams = this.fileHandler.openOutputStreams(this.application, this.file);
        ApiClient.download(this.url, key, progressCallback, outputStreams);
    }

    @Override
    public final void onPostExecute() {
        if (this.succeeded) {
            callback.onFileReady();
        }
        else {
            fileHandler.prepare(this.application);
            callback.onExceptionOccurred(0, new OperationException("File not downloaded", -1));
        }
    }
}
