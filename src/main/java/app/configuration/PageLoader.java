/*
 * Fetches one kind of base information list from the server in pages of 500 records, chaining
 * loaders until every page has been collected. load builds the GET URL for the current page and
 * passes this object to ApiClient as the result handler. onSuccess appends the page to a list
 * shared by the whole chain, reports capped progress, and then either starts a loader for the next
 * page through checkAccountAndReload or passes the full list to the finishing method for the kind.
 * onError reports a wrapped failure to the same listener. The kind field selects the URL, the
 * response array type, the count in totals and the callback methods in all three methods, so they
 * must be changed together.
 */
package app.configuration;

import android.app.Application;

import app.asset.AssetInsertCallback;
import app.asset.LoaderState;
import app.asset.LocationCallback;
import app.export.ExportDataType;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network2.OperationException;
import app.settings.SettingsHelper;
import app.util.TextUtilsExt;
import download.DownloadCallback;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.AssetGroupModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.AssetModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.CostCenterModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.ItemModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.LocationModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.ResponsibleModel;
import com.jaltetec.didgah.mobileassetcollector.configuration.model.AssetGuardianModel;

import java.util.ArrayList;

/**
 * Each instance handles exactly one page, and its fields are final, so moving to the next page
 * means building a new instance that carries the same list, listener and totals.
 */
public final class PageLoader extends BaseNetworkHandler {
    // Selects which base information list is paged: 0 guardians, 1 assets, 2 groups,
    // 3 cost centers, 4 items, 5 locations, otherwise responsibles.
    public final int kind;
    /**
     * The same raw list is handed unchanged to every following loader, so each page's records are
     * appended to one accumulator that the last loader delivers.
     */
    public final ArrayList items;
    /**
     * Its type must match kind: AssetItemsLoader for 0, 2, 3 and 4; AssetInsertCallback for
     * 1; LocationCallback for 5 and above. A mismatch fails with ClassCastException at the first
     * cast.
     */
    public final DownloadCallback listener;
    /**
     * Sent as pageNo in the request and also used in onSuccess, both for the progress fraction and
     * for deciding whether another page follows.
     */
    public final int pageIndex;
    /**
     * Supplies the total record count for each kind; onSuccess reads only the count matching kind,
     * both as the progress divisor and in the stop test.
     */
    public final LoaderState totals;
    /**
     * The second Application argument; load uses it for ApiClient and SettingsHelper, and
     * onSuccess passes it as both Application arguments when building the next loader.
     */
    public final Application context;

    /**
     * There are two Application parameters: the first goes only to the base class, and the second
     * is stored as context.
     */
    public PageLoader(Application context, ArrayList items, DownloadCallback listener, int pageIndex, LoaderState totals, Application app, int kind) {
        super(context);
        this.kind = kind;
        this.items = items;
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.totals = totals;
        this.context = app;
    }

    @Override
    public final void onSuccess(Object response) {
        Application context;
        switch (this.kind) {
            case 0:
                AssetGuardianModel[] items = (AssetGuardianModel[]) response;
                AssetItemsLoader conflictStatusCallback = (AssetItemsLoader) this.listener;
                // A null response adds nothing but does not end the chain: progress is still
                // reported and the next page is still requested if the stop test allows it.
                if (items != null) {
                    this.items.addAll(TextUtilsExt.asList(items));
                }
                // Progress is the share of records covered by the pages requested so far, capped
                // at 0.99 so it never reads complete before the final callback; with
                // assetGuardianCount 1200 and pageIndex 2 it is 1000/1200, about 0.83, and at
                // pageIndex 3 it is 1500/1200, clamped to 0.99.
                conflictStatusCallback.reportProgress(0, ExportDataType.AssetGuardian, Math.min((this.pageIndex * 500) * 1.0E0f / this.totals.assetGuardianCount, 0.99E0f));
                // The chain continues while pageIndex is below count/500, computed in double; for
                // 1200 records the limit is 2.4, so indexes 0 to 2 request another page and index
                // 3 hands the list over. A count of 0 ends the chain at the first response for any
                // non-negative index.
                if (this.pageIndex < (this.totals.assetGuardianCount * 1.0d) / 500.0d) {
                    context = this.context;
                    // The 500 here must match pageSize=500 in load, or the progress and the
                    // stop test drift from what the server returns.
                    new PageLoader(context, this.items, conflictStatusCallback, this.pageIndex + 1, this.totals, context, 0).checkAccountAndReload();
                    return;
                }
                // Only the last loader in the chain reaches this point; it delivers the shared
                // list holding the records of every page in the order the pages arrived.
                conflictStatusCallback.loadItems(this.items);
                return;
            case 1:
                AssetModel[] items2 = (AssetModel[]) response;
                AssetInsertCallback assetInsertCallback = (AssetInsertCallback) this.listener;
                if (items2 != null) {
                    this.items.addAll(TextUtilsExt.asList(items2));
                }
                // For assets, progress is reported through the callback's fragment, while
                // insertAssets and onExceptionOccurred are called on the callback itself.
                assetInsertCallback.fragment.reportProgress(0, ExportDataType.Asset, Math.min((this.pageIndex * 500) * 1.0E0f / this.totals.assetCount, 0.99E0f));
                if (this.pageIndex < (this.totals.assetCount * 1.0d) / 500.0d) {
                    context = this.context;
                    new PageLoader(context, this.items, assetInsertCallback, this.pageIndex + 1, this.totals, context, 1).checkAccountAndReload();
                    return;
                }
                assetInsertCallback.insertAssets(this.items);
                return;
            case 2:
                AssetGroupModel[] items3 = (AssetGroupModel[]) response;
                AssetItemsLoader conflictStatusCallback2 = (AssetItemsLoader) this.listener;
                if (items3 != null) {
                    this.items.addAll(TextUtilsExt.asList(items3));
                }
                conflictStatusCallback2.reportProgress(0, ExportDataType.AssetGroup, Math.min((this.pageIndex * 500) * 1.0E0f / this.totals.assetGroupCount, 0.99E0f));
                if (this.pageIndex < (this.totals.assetGroupCount * 1.0d) / 500.0d) {
                    context = this.context;
                    new PageLoader(context, this.items, conflictStatusCallback2, this.pageIndex + 1, this.totals, context, 2).checkAccountAndReload();
                    return;
                }
                // Groups finish through loadItemsWithNone, not through loadItems as guardians do,
                // even though both use AssetItemsLoader.
                conflictStatusCallback2.loadItemsWithNone(this.items);
                return;
            case 3:
                CostCenterModel[] items4 = (CostCenterModel[]) response;
                AssetItemsLoader conflictStatusCallback3 = (AssetItemsLoader) this.listener;
                if (items4 != null) {
                    this.items.addAll(TextUtilsExt.asList(items4));
                }
                conflictStatusCallback3.reportProgress(0, ExportDataType.CostCenter, Math.min((this.pageIndex * 500) * 1.0E0f / this.totals.costCenterCount, 0.99E0f));
                if (this.pageIndex < (this.totals.costCenterCount * 1.0d) / 500.0d) {
                    context = this.context;
                    new PageLoader(context, this.items, conflictStatusCallback3, this.pageIndex + 1, this.totals, context, 3).checkAccountAndReload();
                    return;
                }
                // Cost centers finish through their own method on the same AssetItemsLoader type.
                conflictStatusCallback3.loadCostCenters(this.items);
                return;
            case 4:
                ItemModel[] items5 = (ItemModel[]) response;
                AssetItemsLoader conflictStatusCallback4 = (AssetItemsLoader) this.listener;
                if (items5 != null) {
                    this.items.addAll(TextUtilsExt.asList(items5));
                }
                conflictStatusCallback4.reportProgress(0, ExportDataType.Item, Math.min((this.pageIndex * 500) * 1.0E0f / this.totals.itemCount, 0.99E0f));
                if (this.pageIndex < (this.totals.itemCount * 1.0d) / 500.0d) {
                    context = this.context;
                    new PageLoader(context, this.items, conflictStatusCallback4, this.pageIndex + 1, this.totals, context, 4).checkAccountAndReload();
                    return;
                }
                conflictStatusCallback4.loadItemRecords(this.items);
                return;
            case 5:
                LocationModel[] items6 = (LocationModel[]) response;
                LocationCallback locationCallback = (LocationCallback) this.listener;
                if (items6 != null) {
                    this.items.addAll(TextUtilsExt.asList(items6));
                }
                locationCallback.reportProgress(0, ExportDataType.Location, Math.min((this.pageIndex * 500) * 1.0E0f / this.totals.locationCount, 0.99E0f));
                if (this.pageIndex < (this.totals.locationCount * 1.0d) / 500.0d) {
                    context = this.context;
                    new PageLoader(context, this.items, locationCallback, this.pageIndex + 1, this.totals, context, 5).checkAccountAndReload();
                    return;
                }
                // Locations and responsibles share the LocationCallback type but finish through
                // different methods: saveLocations here and saveResponsibles below.
                locationCallback.saveLocations(this.items);
                return;
            default:
                ResponsibleModel[] items7 = (ResponsibleModel[]) response;
                LocationCallback locationCallback2 = (LocationCallback) this.listener;
                if (items7 != null) {
                    this.items.addAll(TextUtilsExt.asList(items7));
                }
                locationCallback2.reportProgress(0, ExportDataType.Responsible, Math.min((this.pageIndex * 500) * 1.0E0f / this.totals.responsibleCount, 0.99E0f));
                if (this.pageIndex < (this.totals.responsibleCount * 1.0d) / 500.0d) {
                    context = this.context;
                    // The next loader is built with kind 6, so any kind above 5 keeps running on
                    // this default branch as responsibles.
                    new PageLoader(context, this.items, locationCallback2, this.pageIndex + 1, this.totals, context, 6).checkAccountAndReload();
                    return;
                }
                locationCallback2.saveResponsibles(this.items);
                return;
        }
    }

    @Override
    public final void load() {
        // In every branch, a request is sent only when isEnabled(0) returns false; when it returns
        // true, the method returns without calling ApiClient, so this loader issues no request.
        switch (this.kind) {
            case 0:
                if (!((AssetItemsLoader) this.listener).isEnabled(0)) {
                    Application application = this.context;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(VersionHelper.baseUrl);
                    stringBuilder.append("/BasicInformation/AssetGuardian/Get?pageNo=");
                    stringBuilder.append(this.pageIndex);
                    stringBuilder.append("&pageSize=500");
                    // this is passed as both handlers, so the response comes back to onSuccess or
                    // onError on this same instance. The array class given here is what onSuccess
                    // casts the response to for this kind, so the two must stay matched.
                    ApiClient.getInstance(application).get(stringBuilder.toString(), AssetGuardianModel[].class, this, this);
                }
                return;
            case 1:
                // Assets check isEnabled on the listener's fragment, and groups check it on
                // parent; the other kinds check the listener itself.
                if (!((AssetInsertCallback) this.listener).fragment.isEnabled(0)) {
                    Application application2 = this.context;
                    // Assets, locations and responsibles are limited to the departmentGuid read
                    // from SettingsHelper when each page is requested, so every page of one chain
                    // uses the value current at the time of its own request.
                    String departmentGuid = SettingsHelper.getInstance(application2).departmentGuid;
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(VersionHelper.baseUrl);
                    stringBuilder2.append("/BasicInformation/Asset/Get?departmentGuid=");
                    stringBuilder2.append(departmentGuid);
                    stringBuilder2.append("&pageNo=");
                    stringBuilder2.append(this.pageIndex);
                    stringBuilder2.append("&pageSize=500");
                    ApiClient.getInstance(application2).get(stringBuilder2.toString(), AssetModel[].class, this, this);
                }
                return;
            case 2:
                if (!((AssetItemsLoader) this.listener).parent.isEnabled(0)) {
                    Application application3 = this.context;
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append(VersionHelper.baseUrl);
                    stringBuilder3.append("/BasicInformation/AssetGroup/Get?pageNo=");
                    stringBuilder3.append(this.pageIndex);
                    stringBuilder3.append("&pageSize=500");
                    ApiClient.getInstance(application3).get(stringBuilder3.toString(), AssetGroupModel[].class, this, this);
                }
                return;
            case 3:
                if (!((AssetItemsLoader) this.listener).isEnabled(0)) {
                    Application application4 = this.context;
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append(VersionHelper.baseUrl);
                    stringBuilder4.append("/BasicInformation/CostCenter/Get?pageNo=");
                    stringBuilder4.append(this.pageIndex);
                    stringBuilder4.append("&pageSize=500");
                    ApiClient.getInstance(application4).get(stringBuilder4.toString(), CostCenterModel[].class, this, this);
                }
                return;
            case 4:
                if (!((AssetItemsLoader) this.listener).isEnabled(0)) {
                    Application application5 = this.context;
                    StringBuilder stringBuilder5 = new StringBuilder();
                    stringBuilder5.append(VersionHelper.baseUrl);
                    stringBuilder5.append("/BasicInformation/Item/Get?pageNo=");
                    stringBuilder5.append(this.pageIndex);
                    stringBuilder5.append("&pageSize=500");
                    ApiClient.getInstance(application5).get(stringBuilder5.toString(), ItemModel[].class, this, this);
                }
                return;
            case 5:
                if (!((LocationCallback) this.listener).isEnabled(0)) {
                    Application application6 = this.context;
                    String departmentGuid2 = SettingsHelper.getInstance(application6).departmentGuid;
                    StringBuilder stringBuilder6 = new StringBuilder();
                    stringBuilder6.append(VersionHelper.baseUrl);
                    stringBuilder6.append("/BasicInformation/Location/Get?departmentGuid=");
                    stringBuilder6.append(departmentGuid2);
                    stringBuilder6.append("&pageNo=");
                    stringBuilder6.append(this.pageIndex);
                    stringBuilder6.append("&pageSize=500");
                    ApiClient.getInstance(application6).get(stringBuilder6.toString(), LocationModel[].class, this, this);
                }
                return;
            default:
                if (!((LocationCallback) this.listener).isEnabled(0)) {
                    Application application7 = this.context;
                    String departmentGuid3 = SettingsHelper.getInstance(application7).departmentGuid;
                    StringBuilder stringBuilder7 = new StringBuilder();
                    stringBuilder7.append(VersionHelper.baseUrl);
                    stringBuilder7.append("/BasicInformation/Responsible/Get?departmentGuid=");
                    stringBuilder7.append(departmentGuid3);
                    stringBuilder7.append("&pageNo=");
                    stringBuilder7.append(this.pageIndex);
                    stringBuilder7.append("&pageSize=500");
                    ApiClient.getInstance(application7).get(stringBuilder7.toString(), ResponsibleModel[].class, this, this);
                }
                return;
        }
    }

    @Override
    public final void onError(Exception exception) {
        // Every kind reports the failure with code 0, wrapped in OperationException. Records
        // gathered from earlier pages are not passed to any finishing method, and no further page
        // is requested from here.
        switch (this.kind) {
            case 0:
                ((AssetItemsLoader) this.listener).onExceptionOccurred(0, new OperationException(exception));
                return;
            case 1:
                ((AssetInsertCallback) this.listener).onExceptionOccurred(0, new OperationException(exception));
                return;
            case 2:
                ((AssetItemsLoader) this.listener).onExceptionOccurred(0, new OperationException(exception));
                return;
            case 3:
                ((AssetItemsLoader) this.listener).onExceptionOccurred(0, new OperationException(exception));
                return;
            case 4:
                ((AssetItemsLoader) this.listener).onExceptionOccurred(0, new OperationException(exception));
                return;
            case 5:
                ((LocationCallback) this.listener).onExceptionOccurred(0, new OperationException(exception));
                return;
            // Like the progress and finishing calls, kinds 5 and above report errors to a
            // LocationCallback.
            default:
                ((LocationCallback) this.listener).onExceptionOccurred(0, new OperationException(exception));
                return;
        }
    }
}
