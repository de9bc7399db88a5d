/*
 * Contract for starting an export of items to fileName under jobId, with a CommandCallback
 * listener.
 */
package app.export;

import android.app.Application;

import java.util.ArrayList;

import app.command.CommandCallback;

public interface ExportRunner {

    void runExport(int jobId, Application application, final CommandCallback listener, String fileName, ArrayList items);
}
