package app.export;

import com.jaltetec.didgah.common.BaseApplication;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;

import app.command.CommandCallback;
import app.compat.CompatWrapper;
import app.network2.AsyncOperation;

/**
 * Writes items through writer.target in the background, then reports the Export stage as complete.
 */
public final class JsonExportTask extends AsyncOperation {

    public final CompatWrapper writer;
    public final List items;
    public final CommandCallback progressListener;
    public final int jobId;

    public JsonExportTask(CompatWrapper writer, BaseApplication application, CommandCallback listener,
                          int progressListenerId, List items, CommandCallback progressListener, int jobId) {
        super(application, listener, progressListenerId);
        this.writer = writer;
        this.items = items;
        this.progressListener = progressListener;
        this.jobId = jobId;
    }

    @Override
    public final void runInBackground() throws IOException {
        // writer.target must be a BufferedWriter or this cast fails. The wrapper is closed first,
        // then the underlying writer, which is closed even when writing fails.
        com.google.gson.stream.JsonWriter out = new com.google.gson.stream.JsonWriter((BufferedWriter) writer.target);
        try {
            // The type comes from the runtime class only, so the list's element type is erased.
            new com.google.gson.Gson().toJson(items, TypeToken.get(items.getClass()).getType(), out);
            out.close();
        } finally {
            ((BufferedWriter) writer.target).close();
        }
    }

    @Override
    public final void onPostExecute() {
        // Progress is set to 1.0 before onRetry is called.
        progressListener.onProgress(jobId, ExportDataType.Export, 1.0f);
        progressListener.onRetry(jobId);
    }

}
