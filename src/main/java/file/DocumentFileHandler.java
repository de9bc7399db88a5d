/*
 * Handles document files that are kept encrypted in the app's files folder and viewed from a plain
 * copy in a shared temp folder. A download writes both copies at once through the two streams of
 * openOutputStreams. openFile later decrypts the stored copy back into the temp file with
 * BodyFileDecryptTask. The extension field names the temp file and steers createOpenIntent, so it
 * must be set before temp files are named. Each getTempFile call with true deletes every file in
 * the folder.
 */
package file;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.DataSource;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import download.DownloadCallback;

import app.crypto.AesFileCipher;
import app.crypto.CipherType;
import app.crypto.RsaFileCipher;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.model.FileModel;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.jaltetec.didgah.didgahfile.view.PDFViewerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class DocumentFileHandler extends FileHandler {

    public String extension;

    public DocumentFileHandler(FileModel fileModel) {
        super(fileModel);
    }

    public DocumentFileHandler(String id, String name) {
        fileId = id;
        fileName = name;
        resolveExtension();
    }

    @Override
    public final void prepare(Context context) {
        if (context == null)
            return;
        super.prepare(context);
        // Called for its side effect: the returned file is ignored, and only the emptying of the
        // temp folder matters.
        getTempFile(context, true);
    }

    @Override
    public final OutputStream[] openOutputStreams(Context context, File file) throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        if (context == null)
            return null;
        // The first stream writes the plain bytes to file; the second encrypts the same bytes into
        // the stored file, so one download yields both copies.
        OutputStream fileOutputStream = new FileOutputStream(file);

        File tempFile = getStoredFile(context);
        int ordinal = CipherType.AES.ordinal();
        DataSource fileCipher;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new IncompatibleClassChangeError();
            }
            fileCipher = new RsaFileCipher();
        } else {
            fileCipher = new AesFileCipher();
        }
        OutputStream encryptedFileOutputStream = fileCipher.openEncryptingStream(context, tempFile);

        return new OutputStream[]{fileOutputStream, encryptedFileOutputStream};
    }

    @Override
    public final File getFile(Application application) {
        if (application == null)
            return null;
        File file = getTempFile(application, true);
        return file;
    }

    @Override
    public final String getExtension() {
        String fileExtension = getOriginalExtension();
        // The comparison ignores case, so DOCX and doc both report pdf, while png stays png.
        if (fileExtension != null && (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")))
            return "pdf";
        return fileExtension;
    }

    @Override
    public final File openFile(Application application, final DownloadCallback callback, String instanceId) {
        if (application != null) {
            // Always returns null; the decrypted file is announced later through callback, and
            // nothing is called back when the stored file does not exist.
            File file = new File(application.getFilesDir(), getStoredFileName());
            if (file.exists()) {
                callback.onLoadingStarted();
                this.prepared = true;
                new BodyFileDecryptTask(this, (BaseApplication) application, callback, application, file, callback, instanceId).execute();
            }
        }
        return null;
    }

    @Override
    public final Intent createOpenIntent(final FragmentActivity activity, Configuration.AccessResult saveOrShareFileAccessResult) {
        if (activity == null)
            return null;
        // PDF is judged by the resolved extension, so converted documents also open in the PDF
        // viewer. Images are judged by the original extension, lowercased.
        if (this.extension != null && this.extension.equalsIgnoreCase("pdf")) {
            Intent intent = new Intent(activity, PDFViewerActivity.class);
            // false keeps the temp folder intact, since it holds the decrypted copy the viewer
            // needs.
            intent.setData(Uri.fromFile(getTempFile(activity, false)));
            intent.putExtra("file_name", fileName);
            intent.putExtra("pdf_file_name", (String) null);
            intent.putExtra("file_id", fileId);

            intent.putExtra("save_or_share_pdf_file_access_result", saveOrShareFileAccessResult);
            return intent;
        }
        String extension = getOriginalExtension();
        if (extension != null && ImageViewerActivity.supportedExtensions.contains(extension.toLowerCase())) {
            Intent intent = new Intent(activity, ImageViewerActivity.class);
            intent.putExtra("key_file_path", getTempFile(activity, false).getPath());
            intent.putExtra("file_name", fileName);
            return intent;
        }
        return null;
    }

    @Override
    public boolean isSaveable() {
        // Instances of the FileGroupItem subclass are never saveable.
        return !(this instanceof FileGroupItem);
    }

    public final File getTempFile(Context context, boolean deleteFolder) {
        if (context == null)
            return null;
        File tmpDir = new File(context.getFilesDir(), "temp");
        if (!tmpDir.exists())
            tmpDir.mkdir();
        if (deleteFolder) {
            File[] files = tmpDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        // With extension pdf the result is temp/temp.pdf under the files folder; a null extension
        // gives temp.null by string concatenation.
        return new File(tmpDir, "temp." + extension);
    }

    /**
     * Files with an extension that is converted to PDF are shown as PDF.
     */
    public final void resolveExtension() {
        String fileExtension = getOriginalExtension();
        // Matching uses the lowercased extension, so DOC and doc behave alike; a null or empty
        // extension is kept unchanged.
        if (!TextUtils.isEmpty(fileExtension) && pdfConvertibleExtensions.contains(fileExtension.toLowerCase())) {
            extension = "pdf";
        } else {
            extension = fileExtension;
        }
    }
}
