package file;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;

import androidx.fragment.app.FragmentActivity;

import app.network.ApiClient;

import com.google.gson.annotations.SerializedName;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.didgahfile.model.FileModel;

import download.DownloadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

/**
 * A file of a document or voucher: its server ids, name and size, where it is stored on the device
 * and how it is downloaded and opened.
 */
public abstract class FileHandler {

    /**
     * Lowercase extensions that the server delivers converted to PDF.
     */
    public static final ArrayList<String> pdfConvertibleExtensions = new ArrayList<>(Arrays.asList("doc", "docx", "tif", "tiff"));

    public String guid;
    // encrypted id the server downloads the file by; sent under FileModel's name
    @SerializedName("encID")
    public String fileId;
    public String fileName;
    public long fileSize;
    // true once openFile started work on a stored copy; the next download then fetches it again
    public boolean prepared;

    public FileHandler() {
    }

    public FileHandler(FileModel fileModel) {
        guid = fileModel.guid;
        fileId = fileModel.encID;
        fileName = fileModel.fileName;
        fileSize = fileModel.fileSize;
    }

    public abstract OutputStream[] openOutputStreams(Context context, File file) throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException;

    public abstract File getFile(Application application);

    public abstract String getExtension();

    /**
     * Returns the file when it can be opened at once, else null.
     */
    public abstract File openFile(Application application, DownloadCallback callback, String url);

    public abstract Intent createOpenIntent(FragmentActivity activity, Configuration.AccessResult saveOrShareFileAccessResult);

    public abstract boolean isSaveable();

    public boolean isRemote() {
        return true;
    }

    public long getLength(Context context, String contentId) {
        return getStoredFile(context).length();
    }

    public void prepare(Context context) {
        prepared = false;
        File file = getStoredFile(context);
        if (file.exists())
            file.delete();
    }

    /**
     * Opens the stored copy if there is one; otherwise downloads the file from url, and the
     * callback hears when it is ready.
     */
    public final void download(Application application, DownloadCallback callback, String url) {
        if (application == null)
            return;
        if (!prepared) {
            File file = openFile(application, callback, url);
            if (file != null) {
                callback.onFileReady();
                return;
            }
            if (prepared)
                return;
        }
        prepared = false;
        callback.showTitleDialog();
        new AttachmentDownloadTask(this, (BaseApplication) application, callback, application, url, callback).execute();
    }

    public final String getDestination() {
        return VersionHelper.getDownloadUrl(fileId);
    }

    /**
     * Saves the file from url into the public Downloads folder through the system download manager.
     */
    public final void saveToStorage(Context context, String url) {
        ApiClient.initialize(context);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("Cookie", ApiClient.getCookie());
        request.addRequestHeader("User-Agent", ApiClient.userAgent);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public final String getSizeText(Context context) {
        return Formatter.formatShortFileSize(context, fileSize);
    }

    /**
     * The text after the last dot of the file name, as written; null without a dot.
     */
    public final String getOriginalExtension() {
        if (fileName == null || fileName.lastIndexOf('.') < 0)
            return null;
        return fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    public final String getStoredFileName() {
        return Integer.toHexString(String.valueOf(fileId).hashCode()) + "_" + fileName;
    }

    public final File getStoredFile(Context context) {
        return new File(context.getFilesDir(), getStoredFileName());
    }
}
