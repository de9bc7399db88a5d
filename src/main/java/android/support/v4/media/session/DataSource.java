/*
 * Base class for the import data sources, the file ciphers and the success and failure listeners.
 * Each load method and both cipher methods throw UnsupportedOperationException until a subclass
 * overrides them, while prepare, onSucceeded and onExceptionOccurred do nothing by default.
 * ImportCoordinator drives the import through three of these calls in turn: onBaseCountsLoaded
 * calls loadCommand, onCommandLoaded calls loadCommandCounts, and onCommandCountsLoaded calls
 * loadConflictStatuses. Each method hands its results to the listener it receives rather than
 * returning them.
 */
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
    public void prepare(Context context) throws IOException {
    }

    /** Base-information counts, delivered to ImportCoordinator.onBaseCountsLoaded. */
    public void loadBaseInformationCounts(Application application, ImportCoordinator listener) {
        // A source that does not serve this step keeps the throwing body, so an import that
        // reaches it fails at once instead of leaving the listener waiting for a call that never
        // comes.
        throw new UnsupportedOperationException();
    }

    /**
     * ImportCoordinator.onCommandCountsLoaded calls this first among the base-information steps,
     * passing an AssetItemsLoader built with 2 around a CallbackWrapper.
     */
    public void loadConflictStatuses(Application application, AssetItemsLoader listener) {
        throw new UnsupportedOperationException();
    }

    /**
     * state carries the record counts stored by onBaseCountsLoaded, such as assetGroupCount for
     * this step.
     */
    public void loadAssetGroups(Application application, AssetItemsLoader listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void loadItems(Application application, AssetItemsLoader listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void loadAssetGuardians(Application application, AssetItemsLoader listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void loadCostCenters(Application application, AssetItemsLoader listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    /**
     * Locations and responsibles report to a LocationCallback rather than an AssetItemsLoader, so
     * they go through a different listener type.
     */
    public void loadLocations(Application application, LocationCallback listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    public void loadResponsibles(Application application, LocationCallback listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    /**
     * Assets report to an AssetInsertCallback, again with the LoaderState, whose assetCount
     * belongs to this step.
     */
    public void loadAssets(Application application, AssetInsertCallback listener, LoaderState state) {
        throw new UnsupportedOperationException();
    }

    /**
     * ImportCoordinator.onBaseCountsLoaded calls this with a CommandCallbackProxy that holds the
     * coordinator and the application.
     */
    public void loadCommand(Application application, CommandCallbackProxy listener) {
        throw new UnsupportedOperationException();
    }

    /** Command counts, delivered to ImportCoordinator.onCommandCountsLoaded. */
    public void loadCommandCounts(Application application, ImportCoordinator listener, String commandGuid) {
        throw new UnsupportedOperationException();
    }

    /**
     * The command steps take a CommandCounts and the Command2 instead of a LoaderState.
     */
    public void loadCommandLocations(Application application, CommandLoadCallback listener, CommandCounts count, Command2 command) {
        throw new UnsupportedOperationException();
    }

    public void loadCommandResponsibles(Application application, CommandLoadCallback listener, CommandCounts count, Command2 command) {
        throw new UnsupportedOperationException();
    }

    public void loadCommandResponsibleAssets(Application application, CommandCallbackProxy listener, CommandCounts count, Command2 command) {
        throw new UnsupportedOperationException();
    }

    /** Decrypts a file into memory. */
    public byte[] decrypt(Context context, File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, UnrecoverableKeyException, CertificateException, NoSuchProviderException,
            KeyStoreException, InvalidAlgorithmParameterException {
        // Ciphering subclasses override this; on a load-only source it throws.
        throw new UnsupportedOperationException();
    }

    /** Opens a stream that encrypts what is written into the file. */
    public CipherOutputStream openEncryptingStream(Context context, File file)
            throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The caller writes plain bytes into the returned stream and must close it.
        throw new UnsupportedOperationException();
    }

    /** Called when the operation this listener waits for has succeeded. */
    public void onSucceeded() {
    }

    /**
     * By default errors are dropped, so a subclass used as a listener must override this to see
     * them.
     */
    @Override
    public void onExceptionOccurred(int errorCode, OperationException exception) {
    }
}
