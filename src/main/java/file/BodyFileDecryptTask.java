/*
 * Decrypts a stored encrypted document into the handler's temp file and reports the result.
 * runInBackground leaves decryptedFile null on any caught failure or when application is null.
 * onPostExecute branches on that field: a file means onFileReady, and null means
 * onDecryptionFailed followed by a fresh download of the file through the handler.
 */
package file;

import android.app.Application;
import android.support.v4.media.session.DataSource;

import app.logging.AppLogger;
import app.crypto.AesFileCipher;
import app.crypto.CipherType;
import app.crypto.RsaFileCipher;
import app.network2.AsyncOperation;

import download.DownloadCallback;

import com.jaltetec.didgah.common.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

public final class BodyFileDecryptTask extends AsyncOperation {

    public final DocumentFileHandler fileHandler;
    public final DownloadCallback callback;
    public final Application application;
    public final File encryptedFile;
    public final String fileName;
    /**
     * Written only by runInBackground; null tells onPostExecute that decryption failed.
     */
    public File decryptedFile;

    public BodyFileDecryptTask(DocumentFileHandler fileHandler, BaseApplication baseApplication, DownloadCallback progressCallback,
                               Application application, File encryptedFile,
                               DownloadCallback callback, String fileName) {
        super(baseApplication, progressCallback, 0);
        this.fileHandler = fileHandler;
        this.application = application;
        this.encryptedFile = encryptedFile;
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    public final void runInBackground() {
        File file = null;
        if (this.application != null) {
            try {
                // The cipher is chosen from the ordinal of CipherType.AES: 0 selects
                // AesFileCipher, 1 selects RsaFileCipher, and any other value throws
                // IncompatibleClassChangeError, which the catch below does not handle.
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
                byte[] content = fileCipher.decrypt(this.application, this.encryptedFile);
                // Passing true empties the temp folder first, so the decrypted copy is the only
                // file left in it.
                File tempFile = fileHandler.getTempFile(this.application, true);
                FileOutputStream stream = new FileOutputStream(tempFile);
                try {
                    stream.write(content);
                } finally {
                    // Closing in finally releases the file even when write throws; the IOException
                    // then reaches the catch and file stays null.
                    stream.close();
                }
                // Assigned only after the whole content is written, so a partial write never
                // counts as success.
                file = tempFile;
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException
                     | NoSuchProviderException | KeyStoreException | InvalidAlgorithmParameterException
                     | InvalidKeyException | IOException e) {
                AppLogger.getInstance().logException("BodyFile.getDecryptedFile()", e);
            }
        }
        this.decryptedFile = file;
    }

    @Override
    public final void onPostExecute() {
        if (this.decryptedFile != null) {
            callback.onFileReady();
        } else {
            callback.onDecryptionFailed();
            // fileName carries the instanceId that DocumentFileHandler.openFile passed in, and it
            // is handed back to download to fetch the file again.
            fileHandler.download(this.application, callback, this.fileName);
        }
    }
}
