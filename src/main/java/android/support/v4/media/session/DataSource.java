package android.support.v4.media.session;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.widget.ImportCoordinator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

import app.asset.AssetInsertCallback;
import app.asset.LoaderState;
import app.asset.LocationCallback;
import app.command.Command2;
import app.command.CommandCallbackProxy;
import app.command.CommandLoadCallback;
import app.configuration.AssetItemsLoader;
import app.network2.ExceptionListener;
import app.network2.OperationException;
import app.service.CommandCounts;

/**
 * Shared base of the import data sources (server or zip), the file ciphers and the
 * success/failure listeners. Each subclass overrides the members of its own role.
 */
public abstract class DataSource implements ExceptionListener {

    /** Prepares the data source before the first load; the server needs nothing. */
    public void e0(Context context) throws IOException {
    }

    /** Base-information counts, delivered to ImportCoordinator.h. */
    public void I(Application application, ImportCoordinator listener) {
        throw new UnsupportedOperationException();
    }

    public void P(Application application, AssetItemsLoader listener) {
        throw new UnsupportedOperationException();
    }

    public void F(Application application, AssetItemsLoader listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void S(Application application, AssetItemsLoader listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void G(Application application, AssetItemsLoader listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void R(Application application, AssetItemsLoader listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void T(Application application, LocationCallback listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void U(Application application, LocationCallback listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void H(Application application, AssetInsertCallback listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void K(Application application, CommandCallbackProxy listener) {
        throw new UnsupportedOperationException();
    }

    /** Command counts, delivered to ImportCoordinator.j. */
    public void L(Application application, ImportCoordinator listener, String commandGuid) {
        throw new UnsupportedOperationException();
    }

    public void M(Application application, CommandLoadCallback listener, CommandCounts count, Command2 command) {
        throw new UnsupportedOperationException();
    }

    public void O(Application application, CommandLoadCallback listener, CommandCounts count, Command2 command) {
        throw new UnsupportedOperationException();
    }

    public void N(Application application, CommandCallbackProxy listener, CommandCounts count, Command2 command) {
        throw new UnsupportedOperationException();
    }

    /** Decrypts a file into memory. */
    public byte[] u(Context context, File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, UnrecoverableKeyException, CertificateException, NoSuchProviderException,
            KeyStoreException, InvalidAlgorithmParameterException {
        throw new UnsupportedOperationException();
    }

    /** Opens a stream that encrypts what is written into the file. */
    public CipherOutputStream J(Context context, File file)
            throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        throw new UnsupportedOperationException();
    }

    /** Called when the operation this listener waits for has succeeded. */
    public void d0() {
    }

    @Override
    public void onExceptionOccurred(int errorCode, OperationException exception) {
    }
}
