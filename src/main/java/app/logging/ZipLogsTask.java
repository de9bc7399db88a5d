/*
 * Collects the app's log files into one zip archive and then offers it through the system share
 * sheet. runInBackground clears old Logs_*.zip archives, posts either a no-log toast or a progress
 * dialog through the handler, and writes the archive to zipPath. onPostExecute reads the two flags
 * that runInBackground leaves behind to dismiss the dialog and share the file, or to report a
 * failure.
 */
package app.logging;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.coordinator.ListenerAdapter;
import app.misc.TaggedCallback;
import app.network.BaseNetworkHandler;
import app.network2.AsyncOperation;
import app.network2.OperationException;
import app.resources.StringResources;
import app.util.TextUtilsExt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipLogsTask extends AsyncOperation {
    /**
     * Cleared when there is nothing to zip; onPostExecute then does nothing, because the no-log
     * toast has already been posted.
     */
    public boolean succeeded = true;
    /**
     * Set only after the archive stream is closed; an I/O failure while zipping leaves it false.
     */
    public boolean zipped = false;
    /**
     * Its target must be the log directory File.
     */
    public final TaggedCallback logDirectory;
    public final ListenerAdapter holder;
    public final String zipPath;

    public ZipLogsTask(TaggedCallback logDirectory, MultiCallback listener, ExecutorService executor, Handler handler, ListenerAdapter listenerDelegate, String path) {
        super(listener, 0, executor, handler);
        this.logDirectory = logDirectory;
        this.holder = listenerDelegate;
        this.zipPath = path;
    }

    @Override
    public final void runInBackground() throws IOException, InterruptedException {
        LogFileAction action;
        byte[] bArr = new byte[1024];
        ArrayList arrayList = new ArrayList();
        File[] listFiles = ((File) this.logDirectory.target).listFiles();
        Handler handler = this.handler;
        ListenerAdapter holder = this.holder;
        // listFiles returns null when the path is not a readable directory; that case and an empty
        // directory both take the no-log path.
        if (listFiles == null || listFiles.length == 0) {
            action = new LogFileAction(holder, 0);
            this.succeeded = false;
        } else {
            // Old log archives are removed; every other file is collected for the new archive.
            for (File file : listFiles) {
                // Subdirectories are skipped; for example app.log, old.log and Logs_a.zip give two
                // files to zip, and Logs_a.zip is deleted.
                if (file.isFile()) {
                    if (!file.getName().startsWith("Logs_") || !file.getName().endsWith(".zip")) {
                        arrayList.add(file.getPath());
                    } else {
                        file.delete();
                    }
                }
            }
            if (TextUtilsExt.isNullOrEmpty(arrayList)) {
                this.succeeded = false;
                action = new LogFileAction(holder, 0);
            } else {
                LogFileAction action2 = new LogFileAction(this.holder, 1);
                // The dialog action is posted to the handler's thread before zipping starts, and
                // the 500 ms sleep delays the zipping after that post.
                handler.post(new androidx.activity.PostedRunnable(21, action2));
                Thread.sleep(500);
                FileOutputStream fileOutputStream = new FileOutputStream(this.zipPath);
                ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
                for (int index = 0; index < arrayList.size(); index++) {
                    File file2 = new File((String) arrayList.get(index));
                    FileInputStream fileInputStream = new FileInputStream(file2);
                    // Entries use the bare file name and are copied in 1024-byte chunks until read
                    // returns 0 or less.
                    zipOutputStream.putNextEntry(new ZipEntry(file2.getName()));
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read <= 0) {
                            break;
                        }
                        zipOutputStream.write(bArr, 0, read);
                    }
                    zipOutputStream.closeEntry();
                    fileInputStream.close();
                }
                zipOutputStream.close();
                this.zipped = true;
                // Returning here skips the final post, so no toast is shown on success and the
                // dialog stays up until onPostExecute.
                return;
            }
        }
        // Reached only on the two no-log paths, which post the toast action.
        handler.post(new androidx.activity.PostedRunnable(21, action));
    }

    @Override
    public final void onPostExecute() {
        if (this.succeeded) {
            ListenerAdapter holder = this.holder;
            if (this.zipped) {
                FragmentActivity activity = (FragmentActivity) holder.target;
                BaseNetworkHandler.dismissProgressDialog(activity);
                File file = new File(this.zipPath);
                // If the archive is missing, nothing more happens, and the dialog has already been
                // dismissed.
                if (file.exists()) {
                    try {
                        // The content URI's authority is the package name plus a fixed suffix and
                        // must match a FileProvider the app declares.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".didgahfile.fileprovider", file);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The receiving app may read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("*/*");
                        activity.startActivity(Intent.createChooser(intent, activity.getString(StringResources.preference__share_log_title)));
                    } catch (Exception exception) {
                        Toast.makeText(activity, StringResources.activity_settings__message_share_error, Toast.LENGTH_LONG).show();
                        AppLogger.getInstance().logError("shareZipFile()", exception);
                    }
                }
            } else {
                // Files were found but no archive was marked done, so the holder receives an error
                // with request code 0.
                holder.onExceptionOccurred(0, new OperationException("Error in creating zip file", -1));
            }
        }
    }
}
