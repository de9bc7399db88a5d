/*
 * Uploads a command's asset models to the server in pages of 500, with one POST per task. load
 * cuts out the current page and posts it with the command guid in the query string. onSuccess
 * reports progress and, while pages remain, builds and executes a new task for the next page with
 * the same arguments; otherwise it calls onRetry. An error stops the chain and goes to
 * onExceptionOccurred.
 */
package app.export;

import android.app.Application;

import app.network.ApiClient;

import com.jaltetec.didgah.mobileassetcollector.command.model.CommandResponsibleAssetModel;

import java.util.Arrays;

import app.compat.CompatWrapper;
import app.command.CommandCallback;
import app.error.AssetErrorHandler;
import app.network2.OperationException;

import com.jaltetec.didgah.common.version.VersionHelper;

public final class AssetCollectingUploadTask extends AssetErrorHandler {

    public final CompatWrapper owner;
    public final CommandCallback listener;
    public final int jobId;
    /**
     * The whole array is shared by every page task, and each task reads only its own slice.
     */
    public final CommandResponsibleAssetModel[] models;
    public final Application application;
    public final String commandGuid;
    /**
     * One-based, so page 1 covers indices 0 to 499.
     */
    public final int pageNumber;

    /**
     * context goes only to the superclass, while application builds the client. The next page is
     * given application in both places.
     */
    public AssetCollectingUploadTask(CompatWrapper owner, Application context, CommandCallback listener, int jobId,
                                     int pageNumber, CommandResponsibleAssetModel[] models, Application application,
                                     String commandGuid) {
        super(context);
        this.owner = owner;
        this.listener = listener;
        this.jobId = jobId;
        this.pageNumber = pageNumber;
        this.models = models;
        this.application = application;
        this.commandGuid = commandGuid;
    }

    @Override
    public final void load() {
        String url = VersionHelper.baseUrl
                + "/Command/Command/SaveAssetCollectingData?CommandGuid=" + commandGuid;

        // Each request carries one page of at most 500 models
        CommandResponsibleAssetModel[] pagedModelArray = Arrays.copyOfRange(models, (pageNumber - 1) * 500,
                Math.min(models.length, pageNumber * 500));
        ApiClient.getInstance(application).post(url, pagedModelArray, this, this);
    }

    @Override
    public final void onSuccess(Object result) {
        // With 1200 models, page 1 reports 500/1200, about 0.42. Page 3 gives 1.25, which is
        // clamped to 1.0.
        listener.onProgress(jobId, ExportDataType.Export,
                Math.min(pageNumber * 500 * 1f / models.length, 1.0f));

        // 1200 models give 2.4, so pages 1 and 2 chain on and page 3 ends. Exactly 1000 gives 2.0,
        // so page 2 ends and no empty page is sent.
        if (pageNumber < models.length * 1d / 500)
            new AssetCollectingUploadTask(
                    owner,
                    application,
                    listener,
                    jobId,
                    pageNumber + 1,
                    models, application, commandGuid).execute();
        else
            listener.onRetry(jobId);
    }

    @Override
    public final void onError(Exception exception) {

        // No further page task is created after an error, so later pages are not sent.
        listener.onExceptionOccurred(jobId, new OperationException(exception));
    }
}
