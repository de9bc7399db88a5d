/*
 * Listener for command operations. It is told when a command or its counters load, of progress per
 * data type, and of completion and retry per command id. It can be asked whether a command id is
 * still running.
 */
package app.command;

import app.export.ExportDataType;
import app.network2.ExceptionListener;

/**
 * Callback for command operations.
 */
public interface CommandCallback extends ExceptionListener {

    void start();

    void complete(int commandId);

    void onCommandLoaded(Command2 command);

    void onProgress(int commandId, ExportDataType type, float value);

    boolean isRunning(int commandId);

    void onCountersLoaded(Counters counters);

    void onRetry(int commandId);
}
