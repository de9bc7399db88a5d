package download;

import app.command.Command2;
import app.command.CommandCallback;
import app.command.Counters;
import app.export.ExportDataType;
import app.network2.OperationException;

/**
 * Shared callback base of the import steps, the command screens and the file downloads. Each
 * subclass overrides the members of its own role; the rest do nothing or report "not running".
 */
public abstract class DownloadCallback implements CommandCallback {

    public DownloadCallback() {
    }

    public DownloadCallback(int kind) {
    }

    // Command and import progress (CommandCallback)

    @Override
    public void start() {
    }

    @Override
    public void complete(int commandId) {
    }

    @Override
    public void onCommandLoaded(Command2 command) {
    }

    @Override
    public void onProgress(int commandId, ExportDataType type, float value) {
    }

    /** True once the work was cancelled, so no further step starts. */
    @Override
    public boolean isRunning(int commandId) {
        return false;
    }

    @Override
    public void onRetry(int commandId) {
    }

    @Override
    public void onCountersLoaded(Counters counters) {
    }

    @Override
    public void onExceptionOccurred(int errorCode, OperationException exception) {
    }

    // File downloads

    public boolean isCancelled() {
        return false;
    }

    public void onLoadingStarted() {
    }

    public void showTitleDialog() {
    }

    public void updateProgress(float progress) {
    }

    public void onFileReady() {
    }

    public void onDecryptionFailed() {
    }

}
