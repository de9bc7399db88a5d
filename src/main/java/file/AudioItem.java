/*
 * Attachment handler whose choices all turn on documentInfo. A file picked on the device is opened
 * from its own URI and is never downloaded or saved. A server file is looked up in the app's files
 * directory. FileHandler.download first calls openFile: a non-null file goes straight to the
 * callback, and a null one makes download start AttachmentDownloadTask. createOpenIntent hands
 * either kind to another app as a VIEW intent.
 */
package file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.util.DocumentInfo;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.model.FileModel;

import download.DownloadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * An attachment to upload. One picked on the device holds its documentInfo and is not remote; one
 * from the server is stored as-is like a generic file.
 */
public class AudioItem extends FileHandler {

    /**
     * Null for a server file and set for a device pick. This one field decides isRemote,
     * isSaveable, openFile and createOpenIntent.
     */
    public DocumentInfo documentInfo;

    public AudioItem() {
    }

    public AudioItem(FileModel fileModel) {
        super(fileModel);
    }

    @Override
    public boolean isRemote() {
        return documentInfo == null;
    }

    @Override
    public final OutputStream[] openOutputStreams(Context context, File file) throws FileNotFoundException {
        // A single plain stream on the given file, so the bytes are written as received, with
        // nothing wrapped around them.
        return new OutputStream[]{new FileOutputStream(file)};
    }

    @Override
    public final File getFile(Application application) {
        // The stored name is the hex hash of fileId, then "_", then fileName, inside getFilesDir.
        return getStoredFile(application);
    }

    @Override
    public final String getExtension() {
        // Keeps the name's original case; null when fileName has no dot.
        return getOriginalExtension();
    }

    @Override
    public final File openFile(Application application, DownloadCallback callback, String url) {
        // A picked file is on the device already and never downloaded.
        if (documentInfo != null)
            return new File(Uri.parse(documentInfo.uri).getPath());
        File file = getStoredFile(application);
        // Null when nothing is stored yet, which sends download on to the task.
        return file.exists() ? file : null;
    }

    /**
     * Null for a recorded voice (a directory document), which plays in the app instead.
     */
    @Override
    public final Intent createOpenIntent(FragmentActivity activity, Configuration.AccessResult saveOrShareFileAccessResult) {
        // A missing activity also yields null.
        if (activity == null || (documentInfo != null && documentInfo.directory))
            return null;
        Uri uri;
        String mimeType;
        if (documentInfo != null) {
            uri = Uri.parse(documentInfo.uri);
            mimeType = documentInfo.mimeType;
        } else {
            // A server copy is shared through FileProvider under the package name plus
            // ".didgahfile.fileprovider".
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".didgahfile.fileprovider", getStoredFile(activity));
            // String.valueOf keeps toLowerCase off a null extension; an unknown extension gives a
            // null type, handled below.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(String.valueOf(getOriginalExtension()).toLowerCase());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        // The receiving app needs this grant to read a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public boolean isSaveable() {
        // Only server copies may be saved to Downloads.
        return documentInfo == null;
    }
}
