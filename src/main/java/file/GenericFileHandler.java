/*
 * Handles files kept unencrypted in the app's files folder. A download writes a single stream
 * straight into the stored file, and openFile returns that file at once without using the
 * callback. createOpenIntent hands the file to another app through a FileProvider content Uri.
 */
package file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import download.DownloadCallback;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.model.FileModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GenericFileHandler extends FileHandler {
    public GenericFileHandler(FileModel fileModel) {
        super(fileModel);
    }

    @Override
    public long getLength(Context context, String contentId) {
        String extension = getExtension();
        throw null;
    }

    @Override
    public final OutputStream[] openOutputStreams(Context context, File file) throws FileNotFoundException {
        if (context == null)
            return null;
        // Only one stream is opened, so the downloaded bytes land in file unchanged.
        return new OutputStream[]{new FileOutputStream(file)};
    }

    @Override
    public final File getFile(Application application) {
        if (application == null)
            return null;
        return getStoredFile(application);
    }

    @Override
    public final String getExtension() {
        return getOriginalExtension();
    }

    @Override
    public final File openFile(Application application, DownloadCallback callback, String instanceId) {
        if (application != null) {
            File file = new File(application.getFilesDir(), getStoredFileName());
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    @Override
    public final Intent createOpenIntent(final FragmentActivity activity, Configuration.AccessResult saveOrShareFileAccessResult) {
        if (activity == null)
            return null;
        String extension = getOriginalExtension();
        // The check is case-sensitive, so only a lowercase apk gets no intent.
        if (extension != null && extension.equals("apk"))
            return null;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = getUri(activity);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String ext = MimeTypeMap.getFileExtensionFromUrl(getUri(activity).toString());
        intent.setDataAndType(uri, mime.hasExtension(ext) ? mime.getMimeTypeFromExtension(ext) : "*/*");
        // The read grant lets the receiving app open the content Uri without its own file access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public boolean isSaveable() {
        // Instances of the SectionItem subclass are never saveable.
        return !(this instanceof SectionItem);
    }

    public final Uri getUri(Context context) {
        if (context == null)
            return null;
        // The authority is the package name plus a fixed suffix, and it has to match a
        // FileProvider declared by the app, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".didgahfile.fileprovider", getStoredFile(context));
    }
}
