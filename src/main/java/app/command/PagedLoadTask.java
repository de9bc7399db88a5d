/*
 * Downloads one kind of command data in pages of 500 and chains itself: each successful page is
 * added to the shared items list, progress is reported, and a new task fetches the next page. When
 * the page index reaches the total in pageCounts, the list goes to startTasks on a
 * CommandCallbackProxy for the default kind. For kinds 0 and 1 it goes to a CommandLoadCallback
 * instead. A failure on any page ends the chain and is reported as request 0.
 */
package app.command;

import android.app.Application;

import download.DownloadCallback;
import app.export.ExportDataType;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network2.OperationException;
import app.service.CommandCounts;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandLocationModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandResponsibleAssetModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandResponsibleModel;

import java.util.ArrayList;

public final class PagedLoadTask extends BaseNetworkHandler {
    public final DownloadCallback callback;
    public final Command2 command;
    public final int kind;
    /**
     * Total record counts for each kind of data; they decide how many pages are fetched.
     */
    public final CommandCounts pageCounts;
    public final int pageIndex;
    /**
     * The same list object is passed to every task in the chain, so the pages build up one after
     * another.
     */
    public final ArrayList items;
    public final Application application;

    public PagedLoadTask(final Application context, final ArrayList models, final DownloadCallback callback, final int pageIndex, final CommandCounts pageCounts, final Application application, final Command2 command, final int kind) {
        super(context);
        this.kind = kind;
        items = models;
        this.callback = callback;
        this.pageIndex = pageIndex;
        this.pageCounts = pageCounts;
        this.application = application;
        this.command = command;
    }

    @Override
    public void onSuccess(final Object obj) {
        switch (kind) {
            default:
                // A null array adds nothing but still counts as a page, so progress and paging go
                // on.
                CommandResponsibleAssetModel[] commandResponsibleAssetModel = (CommandResponsibleAssetModel[]) obj;
                if (commandResponsibleAssetModel != null) {
                    items.addAll(TextUtilsExt.asList(commandResponsibleAssetModel));
                }
                // Progress is pages times 500 over the total, capped at 0.99. With pageIndex 2 and
                // 1200 records it reports 1000/1200 = 0.83; at pageIndex 3 it gives 1.25, which is
                // capped to 0.99.
                callback.onProgress(0, ExportDataType.CommandResponsibleAsset, Math.min((500.0f * ((float) pageIndex)) * 1.0f / ((float) pageCounts.responsibleAsset), 0.99f));
                // Paging goes on while pageIndex is below total/500. With 1200 records the limit
                // is 2.4, so page 2 leads to a request for page 3, and page 3 ends the chain. A
                // total of 0 ends the chain after the first response.
                if (pageIndex < ((double) pageCounts.responsibleAsset) / 500.0) {
                    // The next task gets kind 2, which also takes this default branch.
                    new PagedLoadTask(application, items, callback, pageIndex + 1, pageCounts, application, command, 2).checkAccountAndReload();
                    return;
                } else {
                    ((CommandCallbackProxy) callback).startTasks(items);
                    return;
                }
            case 0:
                CommandLocationModel[] modelArray = (CommandLocationModel[]) obj;
                if (modelArray != null) {
                    items.addAll(TextUtilsExt.asList(modelArray));
                }
                callback.onProgress(0, ExportDataType.CommandLocation, Math.min((500.0f * ((float) pageIndex)) * 1.0f / ((float) pageCounts.location), 0.99f));
                if (pageIndex < ((double) pageCounts.location) / 500.0) {
                    new PagedLoadTask(application, items, callback, pageIndex + 1, pageCounts, application, command, 0).checkAccountAndReload();
                    return;
                } else {
                    ((CommandLoadCallback) callback).onLocationsLoaded(items);
                    return;
                }
            case 1:
                CommandResponsibleModel[] responsibleModelArray = (CommandResponsibleModel[]) obj;
                if (responsibleModelArray != null) {
                    items.addAll(TextUtilsExt.asList(responsibleModelArray));
                }
                callback.onProgress(0, ExportDataType.CommandResponsible, Math.min((500.0f * ((float) pageIndex)) * 1.0f / ((float) pageCounts.responsible), 0.99f));
                if (pageIndex < ((double) pageCounts.responsible) / 500.0) {
                    new PagedLoadTask(application, items, callback, pageIndex + 1, pageCounts, application, command, 1).checkAccountAndReload();
                    return;
                } else {
                    ((CommandLoadCallback) callback).onResponsiblesLoaded(items);
                    return;
                }
        }
    }

    @Override
    public void load() {
        switch (kind) {
            default:
                // No request is sent while the callback reports request 0 as running, and then
                // nothing further happens for this page.
                if (!callback.isRunning(0)) {
                    // The URL carries the command guid and page number, with a fixed page size of
                    // 500 that matches the 500 used in onSuccess.
                    String url = VersionHelper.baseUrl + "/Command/Command/GetCommandResponsibleAsset?CommandGuid=" + command.guid + "&pageNo=" + pageIndex + "&pageSize=500";
                    ApiClient.getInstance(application).get(url, CommandResponsibleAssetModel[].class, this, this);
                }
                return;
            case 0:
                if (!callback.isRunning(0)) {
                    String url = VersionHelper.baseUrl + "/Command/Command/GetCommandLocation?CommandGuid=" + command.guid + "&pageNo=" + pageIndex + "&pageSize=500";
                    ApiClient.getInstance(application).get(url, CommandLocationModel[].class, this, this);
                }
                return;
            case 1:
                if (!callback.isRunning(0)) {
                    String url = VersionHelper.baseUrl + "/Command/Command/GetCommandResponsible?CommandGuid=" + command.guid + "&pageNo=" + pageIndex + "&pageSize=500";
                    ApiClient.getInstance(application).get(url, CommandResponsibleModel[].class, this, this);
                }
                return;
        }
    }

    @Override
    public void onError(final Exception exception) {
        switch (kind) {
            default:
                // Every kind reports the error as request 0 wrapped in an OperationException, and
                // no further page is requested.
                callback.onExceptionOccurred(0, new OperationException(exception));
                return;
            case 0:
                callback.onExceptionOccurred(0, new OperationException(exception));
                return;
            case 1:
                callback.onExceptionOccurred(0, new OperationException(exception));
                return;
        }
    }
}
