package app.export;

import app.configuration.AssetItemsLoader;
import app.configuration.ImportTask;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.v4.media.session.DataSource;

import androidx.appcompat.widget.ImportCoordinator;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.asset.AssetInsertCallback;
import app.asset.LocationCallback;
import app.asset.LoaderState;

import app.command.CommandCallbackProxy;
import app.command.CommandLoadCallback;
import app.command.Command2;

import app.network2.OperationException;

import app.service.CommandCounts;

/**
 * Serves each load from one JSON entry of the chosen zip document. prepare must complete first, because
 * until then zipFile is null and every load fails. Failures are reported through
 * onExceptionOccurred with id 0, not thrown.
 */
public final class LocalZipAssetLoader extends DataSource {

    public final DocumentFile documentFile;
    /**
     * Null until prepare succeeds; a later prepare closes it before opening the new copy.
     */
    public ZipFile zipFile;

    /**
     * A null getName() is rejected with FileReadException before the suffix check, so the check never
     * sees null. The ".zip" match ignores case.
     */
    public LocalZipAssetLoader(FragmentActivity activity, Uri uri) throws NotZipException, FileReadException {
        DocumentFile documentFile = DocumentFile.fromSingleUri(activity, uri);
        if (documentFile.getName() == null)
            throw new FileReadException();

        if (!documentFile.getName().toLowerCase().endsWith(".zip"))
            throw new NotZipException();
        this.documentFile = documentFile;
    }

    /**
     * The mode and the other extra parameters in these overrides are unused. The methods differ
     * only in entry name, listener type and the trailing integer passed to ImportTask.
     */
    @Override
    public void loadAssetGroups(Application application, AssetItemsLoader listener, LoaderState mode) {
        BufferedReader reader;
        try {
            // The reader is not closed here; it is handed to ImportTask.
            reader = openEntryReader("AssetGroup.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader, listener, 3
            ).execute();
        } catch (Exception e) {
            // This catches a missing entry, a null zipFile and I/O errors alike, so the listener
            // receives one error per load.
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadAssetGuardians(Application application, AssetItemsLoader listener, LoaderState mode) {
        BufferedReader reader;
        try {
            reader = openEntryReader("AssetGuardian.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader, listener, 0
            ).execute();

        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadAssets(Application application, AssetInsertCallback listener, LoaderState mode) {
        BufferedReader reader;
        try {
            reader = openEntryReader("Asset.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader, listener, 2
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadBaseInformationCounts(Application application, final ImportCoordinator listener) {
        BufferedReader reader;
        try {
            reader = openEntryReader("BasicInformationCount.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener,
                    5
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadCommand(Application application, final CommandCallbackProxy listener) {
        BufferedReader reader;
        try {
            reader = openEntryReader("Command.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener,
                    14
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadCommandCounts(Application application, ImportCoordinator listener, String commandGuid) {
        BufferedReader reader;
        try {
            reader = openEntryReader("CommandCount.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener,
                    17
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadCommandLocations(Application application, CommandLoadCallback listener, CommandCounts count, Command2 command2) {
        BufferedReader reader;
        try {
            reader = openEntryReader("CommandLocation.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener,
                    18
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadCommandResponsibleAssets(Application application, CommandCallbackProxy listener, CommandCounts count, Command2 command2) {
        BufferedReader reader;
        try {
            reader = openEntryReader("CommandResponsibleAsset.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener,
                    22
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadCommandResponsibles(Application application, CommandLoadCallback listener, CommandCounts count, Command2 command2) {
        BufferedReader reader;
        try {
            reader = openEntryReader("CommandResponsible.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener,
                    20
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadConflictStatuses(Application application, AssetItemsLoader listener) {
        BufferedReader reader;
        try {
            reader = openEntryReader("ConflictStatus.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener,
                    6
            ).execute();

        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadCostCenters(Application application, AssetItemsLoader listener, LoaderState mode) {
        BufferedReader reader;
        try {
            reader = openEntryReader("CostCenter.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener, 8
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadItems(Application application, AssetItemsLoader listener, LoaderState mode) {
        BufferedReader reader;
        try {
            reader = openEntryReader("Item.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener,
                    10
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadLocations(Application application, LocationCallback listener, LoaderState mode) {
        BufferedReader reader;
        try {
            reader = openEntryReader("Location.jsn");
            new ImportTask(
                    (BaseApplication) application, listener, reader,
                    listener,
                    12
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    @Override
    public void loadResponsibles(Application application, LocationCallback listener, LoaderState mode) {
        BufferedReader reader;
        try {
            reader = openEntryReader("Responsible.jsn");
            new ImportTask(
                    (BaseApplication) application,
                    listener,
                    reader,
                    listener, 13
            ).execute();
        } catch (Exception e) {
            listener.onExceptionOccurred(0, new OperationException(e));
        }
    }

    /**
     * Copies the document into getFilesDir() under the last part of getName() and opens the copy
     * as zipFile. If the document stream cannot be opened or the copy is not a valid zip, an
     * IOException is thrown. Both streams are closed in every case.
     */
    @Override
    public void prepare(Context context) throws IOException {
        // Remove previously copied zip files before copying the selected one
        File[] files = context.getFilesDir().listFiles(new ZipFileFilter());
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        InputStream input = null;
        OutputStream output = null;
        File file;
        try {
            // Old zip copies were deleted above, and FileOutputStream truncates any remaining file
            // with this name. Only the last part of the reported name is used, so the copy stays in
            // getFilesDir() whatever folders the name holds.
            file = new File(context.getFilesDir(), new File(documentFile.getName()).getName());
            input = context.getContentResolver().openInputStream(documentFile.getUri());
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. It returns 0 only for an empty buffer, so the loop
            // copies every byte in chunks of up to 1024.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            // FileOutputStream is unbuffered, so the copy is complete on disk even though output
            // is closed only afterwards. A zip opened by an earlier call is closed first.
            if (zipFile != null)
                zipFile.close();
            zipFile = new ZipFile(file);
        } finally {
            if (input != null)
                input.close();
            if (output != null)
                output.close();
        }
    }

    /**
     * Requires prepare to have run. A missing entry makes getEntry return null, which getInputStream
     * rejects with an exception; the load methods catch it. The bytes are decoded with the
     * platform default charset.
     */
    public final BufferedReader openEntryReader(String name) throws IOException {
        ZipEntry entry = zipFile.getEntry(name);
        InputStream stream = zipFile.getInputStream(entry);
        return new BufferedReader(new InputStreamReader(stream));
    }
}
