/*
 * Runs one of six server calls chosen by kind and routes the outcome back to the caller. load
 * builds the URL and request body from request, then posts or gets through ApiClient with this
 * instance as both success and error listener. onSuccess and onError switch on the same kind to
 * hand results to a search view of the presenter's fragment, to the voucher submit screen, or to
 * an ImportCoordinator. The fields are untyped and set once in a constructor, so owner, request
 * and presenter must hold the types that the chosen kind's branches cast them to, or a
 * ClassCastException follows.
 */
package app.configuration;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import androidx.appcompat.widget.ImportCoordinator;
import androidx.fragment.app.Fragment;

import app.network2.OperationException;
import file.FileKind;
import app.prirolia.PriroLiaCallback;
import app.prirolia.PriroLiaType;
import app.prirolia.SearchParams;
import app.prirolia.VoucherSubmitData;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network.ProgressMode;
import app.service.CommandCounts;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.CostCenterModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.LocationModel;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.ResponsibleModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandInformationCountModel;
import com.jaltetec.didgah.mobileassetcollector.configuration.model.DepartmentModel;
import com.jaltetec.didgah.mobileassetcollector.prirolia.model.LocationByKeywordAndOperationCenterRequestModel;
import com.jaltetec.didgah.mobileassetcollector.prirolia.model.PriroLiaModel;
import com.jaltetec.didgah.mobileassetcollector.prirolia.model.SearchDepartmentByOperationCenterModel;
import com.jaltetec.didgah.mobileassetcollector.prirolia.model.SearchResponsibleByOperationCenterModel;

import java.util.ArrayList;

public final class RequestTask extends BaseNetworkHandler {

    /**
     * Kind 0 searches departments, 1 submits a voucher, 2 searches cost centers, 3 searches
     * locations, 4 searches responsibles, and any other value fetches command counts.
     */
    public final int kind;
    /**
     * Cast to Context to obtain the ApiClient in kinds 0 to 4, and to ImportCoordinator when
     * delivering command counts or their error.
     */
    public final Object owner;
    /**
     * Holds SearchParams for kinds 0, 3 and 4, VoucherSubmitData for kind 1, the keyword String
     * for kind 2 and the command guid String otherwise; the result handlers read it again to label
     * the results.
     */
    public final Object request;
    /**
     * A PriroLiaCallback for kinds 0 to 4; in the command-count kind it is instead cast to
     * Application to get the ApiClient.
     */
    public final Object presenter;

    public RequestTask(ContextWrapper context, Object owner, Object request, Object presenter, int kind) {
        super(context);
        this.kind = kind;
        this.owner = owner;
        this.request = request;
        this.presenter = presenter;
    }

    @Override
    public final void load() {
        String url;
        switch (this.kind) {
            case 0: {
                url = VersionHelper.appBaseUrl
                        + "/BasicInformation/Department/SearchByOperationCenterAndTitle";
                SearchDepartmentByOperationCenterModel requestModel2 =
                        new SearchDepartmentByOperationCenterModel();
                SearchParams search2 = (SearchParams) request;
                // Kinds 0 and 4 read the operation center guid from first and the title from
                // second, while kind 3 swaps them; onSuccess reads back the matching title field,
                // so both places must change together.
                requestModel2.OperationCenterGuid = search2.first;
                requestModel2.Title = search2.second;
                ApiClient.getInstance((Context) this.owner)
                        .post(url, requestModel2, DepartmentModel[].class, this, this);
                break;
            }
            case 1: {
                url = VersionHelper.appBaseUrl
                        + "/Voucher/Voucher/Submit";

                VoucherSubmitData vData = (VoucherSubmitData) request;
                PriroLiaModel priroLiaModel = new PriroLiaModel();
                // The submit always describes a new voucher; the remaining fields are copied from
                // the form data, with status and moving type mapped to their server values.
                priroLiaModel.IsNew = true;
                priroLiaModel.Comment = vData.description;
                priroLiaModel.Type = vData.status.getValue();
                priroLiaModel.MovingType = PriroLiaType.getValue(vData.movingType);
                priroLiaModel.OperationCenter = vData.operationCenterGuid;
                priroLiaModel.Location = vData.locationGuid;
                priroLiaModel.CostCenter = vData.costCenterGuid;
                priroLiaModel.ResponsibleType = vData.responsibleType;
                priroLiaModel.ResponsibleGuid = vData.responsibleGuid;
                priroLiaModel.TransfereeDepartmentGuid = vData.departmentGuid;
                // The picked files become attachments of the removable kind.
                priroLiaModel.Attachment =
                        TextUtilsExt.exchangeAll(
                                vData.files,
                                FileKind.ATTACHMENT_REMOVABLE
                        );
                priroLiaModel.VoucherItems =
                        TextUtilsExt.exchangeAll(vData.items);
                priroLiaModel.UploadedFilesInfo = vData.attachments;
                priroLiaModel.LogicalDatabaseGuid = vData.logicalDatabaseGuid;
                ApiClient.getInstance((Context) this.owner)
                        .post(url, priroLiaModel, Boolean.class, this, this);
                break;
            }
            case 2: {
                url = VersionHelper.appBaseUrl
                        + "/BasicInformation/CostCenter/GetCostCentersByKeyword";
                // Unlike the other searches, the bare keyword string is posted as the body with no
                // wrapping model.
                ApiClient.getInstance((Context) owner).post(url, (String) request
                        , CostCenterModel[].class, this, this);
                break;
            }
            case 3: {
                url = VersionHelper.appBaseUrl
                        + "/Location/Location/SearchByTitleAndOperationCenter";
                LocationByKeywordAndOperationCenterRequestModel requestModel1 =
                        new LocationByKeywordAndOperationCenterRequestModel();
                SearchParams search1 = (SearchParams) request;
                requestModel1.Title = search1.first;
                requestModel1.OperationCenterGuid = search1.second;
                ApiClient.getInstance((Context) owner).post(url, requestModel1, LocationModel[].class, this, this);
                break;
            }
            case 4: {
                url = VersionHelper.appBaseUrl
                        + "/BasicInformation/Responsible/SearchByOperationCenterAndTitle";
                SearchResponsibleByOperationCenterModel requestModel =
                        new SearchResponsibleByOperationCenterModel();
                SearchParams search = (SearchParams) request;
                requestModel.OperationCenterGuid = search.first;
                requestModel.Title = search.second;
                ApiClient.getInstance((Context) owner)
                        .post(url, requestModel, ResponsibleModel[].class, this, this);
                break;
            }
            default: {
                // The guid is concatenated straight into the query string, so a null request
                // produces the literal text null in the URL.
                String commandGuid = (String) request;
                url = VersionHelper.appBaseUrl
                        + "/Command/Command/GetCount?CommandGuid=" + commandGuid;
                // This branch gets the ApiClient from presenter as an Application rather than from
                // owner; here owner is the ImportCoordinator that receives the counts.
                ApiClient.getInstance((Application) this.presenter)
                        .get(url, CommandInformationCountModel.class, this, this);
                break;
            }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                DepartmentModel[] departmentModels = (DepartmentModel[]) result;
                PriroLiaCallback presenter1 = (PriroLiaCallback) this.presenter;
                // The array is turned into a list and handed to the department search view
                // together with the title it was searched for.
                ArrayList items = TextUtilsExt.toList(departmentModels);
                String title = ((SearchParams) request).second;
                presenter1.fragment.searchViews.departmentSearch.onSearchResult(title, items);
                break;
            }
            case 1: {
                PriroLiaCallback presenter1 = (PriroLiaCallback) this.presenter;
                // A missing body counts as a failed save: with a true result the user sees the
                // submitted message and the hosting activity finishes, otherwise an error toast is
                // shown and the form stays open.
                boolean objectSubmited = result == null ? false : (Boolean) result;
                Fragment fragment = presenter1.fragment;
                // Nothing is shown when the fragment is no longer attached to an activity, since
                // both the toast and finish need it.
                if (fragment.getActivity() != null) {
                    if (objectSubmited) {
                        Toast.makeText(fragment.getActivity(),
                                fragment.getString(R.string.fragment_moving_asset__changes_submited_message),
                                Toast.LENGTH_LONG).show();
                        fragment.getActivity().finish();
                    } else {
                        Toast.makeText(fragment.getActivity(),
                                fragment.getString(R.string.fragment_asset_result__error_save_fail),
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 2: {
                CostCenterModel[] costCenterModels = (CostCenterModel[]) result;
                PriroLiaCallback presenter1 = (PriroLiaCallback) this.presenter;
                ArrayList costCenterModelArrayList =
                        TextUtilsExt.toList(costCenterModels);
                // The keyword that was posted labels the cost center results.
                String keyword = (String) request;
                presenter1.fragment.searchViews.costCenterSearch.onSearchResult(keyword, costCenterModelArrayList);
                break;
            }
            case 3: {
                LocationModel[] locationModels = (LocationModel[]) result;
                PriroLiaCallback presenter1 = (PriroLiaCallback) this.presenter;
                ArrayList locationModelArrayList = TextUtilsExt.toList(locationModels);
                // Location searches put the title in first, so first is read here instead of
                // second.
                String text1 = ((SearchParams) request).first;
                presenter1.fragment.searchViews.locationSearch.onSearchResult(text1, locationModelArrayList);
                break;
            }
            case 4: {
                ResponsibleModel[] responsibleModels = (ResponsibleModel[]) result;
                PriroLiaCallback presenter1 = (PriroLiaCallback) this.presenter;
                ArrayList responsibleModelArrayList =
                        TextUtilsExt.toList(responsibleModels);
                String text1 = ((SearchParams) request).second;
                presenter1.fragment.searchViews.responsibleSearch.onSearchResult(text1, responsibleModelArrayList);
                break;
            }
            default: {
                ((ImportCoordinator) owner).onCommandCountsLoaded(
                        new CommandCounts((CommandInformationCountModel) result)
                );
                break;
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        // Each kind reports failures with its own number to the presenter: 3, 5, 4, 1 and 2 for
        // kinds 0 to 4. Command counts report 0 to the owner. The cause is always wrapped in
        // OperationException.
        switch (this.kind) {
            case 0: {
                ((PriroLiaCallback) presenter).onExceptionOccurred(3,
                        new OperationException(exception));
                break;
            }
            case 1: {
                ((PriroLiaCallback) presenter)
                        .onExceptionOccurred(5, new OperationException(exception));
                break;
            }
            case 2: {
                ((PriroLiaCallback) presenter).onExceptionOccurred(4,
                        new OperationException(exception));
                break;
            }
            case 3: {
                ((PriroLiaCallback) presenter)
                        .onExceptionOccurred(1, new OperationException(exception));
                break;
            }
            case 4: {
                ((PriroLiaCallback) presenter).onExceptionOccurred(2,
                        new OperationException(exception));
                break;
            }
            default: {
                ((ImportCoordinator) owner).onExceptionOccurred(0, new OperationException(exception));
            }
        }
    }

    /**
     * Submit-only constructor: kind is fixed at 1 and progress display follows options; context is
     * passed to the base handler, while context2 becomes owner and so supplies the ApiClient used
     * in load.
     */
    public RequestTask(
            VoucherSubmitData data, Context context, ProgressMode options, PriroLiaCallback callback, Context context2) {
        super(context, options, 0);
        this.kind = 1;
        this.request = data;
        this.presenter = callback;
        this.owner = context2;
    }
}
