/*
 * Sends one of six configuration-related requests chosen by kind and hands the result on. load
 * issues the call through ApiClient with this instance as both listeners, and onSuccess and
 * onError switch on the same kind. Kind 0 loads departments for two-step login, 1 the software
 * settings, 2 the voucher submit initial data, 3 a smart HTML file's content, 4 conflict statuses,
 * and any other value the current command. The untyped host and app fields mean something
 * different per kind, so a caller must pass the types the chosen branches cast them to.
 */
package app.configuration;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import app.command.Command2;
import app.command.CommandCallbackProxy;
import app.compat.CompatWrapper;
import app.coordinator.ListenerAdapter;
import app.network2.OperationException;
import app.json.JsonConverter;
import app.prirolia.PriroLiaCallback;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network.FileTokenParam;
import app.onboarding.DialogClickListener;
import app.settings.SettingsHelper;
import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import smarthtml.SmartHtmlRequest;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.network.model.FileTokenModel;
import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.ConflictStatusModel;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandModel;
import com.jaltetec.didgah.mobileassetcollector.configuration.model.DepartmentModel;
import com.jaltetec.didgah.mobileassetcollector.configuration.model.SoftwareSettingsModel;
import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;
import com.jaltetec.didgah.mobileassetcollector.prirolia.model.VoucherSubmitInitialDataModel;

import java.util.ArrayList;

public final class ResponseHandler extends BaseNetworkHandler {

    // Selects which request is sent and how its result is handled.
    public final int kind;
    /**
     * Cast per kind: CompatWrapper for 0, Context for 1 and 2, the encoded file id String for 3,
     * AssetItemsLoader for 4 and CommandCallbackProxy otherwise.
     */
    public final Object host;
    /**
     * Cast per kind: Application for 0, 4 and the command kind, ConfigurationListener for 1,
     * PriroLiaCallback for 2 and CKEditorFragment for 3.
     */
    public final Object app;

    public ResponseHandler(Context context, Object host, Object app, int kind) {
        super(context);
        this.kind = kind;
        this.host = host;
        this.app = app;
    }

    @Override
    public final void load() {
        switch (this.kind) {
            case 0: {
                String url = VersionHelper.appBaseUrl
                        + "/Configuration/Configuration/GetDepartmentsForTwoStepLogin";
                ApiClient.getInstance((Application) app)
                        .get(url, DepartmentModel[].class, this, this);
                break;
            }
            case 1: {
                String url = VersionHelper.appBaseUrl
                        + "/Configuration/Configuration/GetSoftwareSetting";
                ApiClient.getInstance((Context) host)
                        .get(url, SoftwareSettingsModel.class, this, this);
                break;
            }
            case 2: {
                String url = VersionHelper.appBaseUrl
                        + "/Voucher/Voucher/GetVoucherSubmitInitialData";
                ApiClient.getInstance((Context) host)
                        .post(url, null, VoucherSubmitInitialDataModel.class, this, this);
                break;
            }
            case 3: {
                String url = VersionHelper.commonBaseUrl
                        + "/File/SmartFile/GetSmartHtmlContent?encFileID=" + (String) host;
                // In this kind host holds the file id, so the ApiClient comes from the context
                // field of the base handler.
                ApiClient.getInstance((Context) context).get(url, String.class, this, this);
                break;
            }
            case 4: {
                String url = VersionHelper.appBaseUrl
                        + "/BasicInformation/ConflictStatus/Get";
                ApiClient.getInstance((Application) app)
                        .get(url, ConflictStatusModel[].class, this, this);
                break;
            }
            default: {
                Application application = (Application) app;
                // The command guid is read from the stored settings when load runs, not when the
                // handler is built.
                String commandGuid = SettingsHelper.get(application).commandGuid;
                String url = VersionHelper.appBaseUrl
                        + "/Command/Command/GetCommand?CommandGuid="
                        + commandGuid;
                ApiClient apiClient;
                // Unlike the other kinds, the client is obtained with obtain while holding the
                // ApiClient class lock.
                synchronized (ApiClient.class) {
                    apiClient = ApiClient.obtain(application);
                }
                apiClient.get(url, CommandModel[].class, this, this);
                break;
            }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0: {
                CompatWrapper wrapper = (CompatWrapper) host;
                ArrayList departments = TextUtilsExt.toList((DepartmentModel[]) result);
                MainActivity activity = (MainActivity) wrapper.target;
                // Zero departments becomes an error with code -1, exactly one starts the
                // configuration load directly without asking, and several open a chooser.
                if (TextUtilsExt.isEmpty(departments)) {
                    wrapper.onExceptionOccurred(0,
                            new OperationException("There is no department.", -1));
                } else if (departments.size() == 1) {
                    // The single list element is cast to DepartmentItem and passed to
                    // ConfigurationLoadTask together with an action held by the activity.
                    DepartmentItem department = (DepartmentItem) departments.get(0);
                    Application application = activity.getApplication();
                    new ConfigurationLoadTask(application, application, department,
                            activity.lanviMexAction, 1).execute();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(TextUtilsExt.getString(activity,
                            R.string.activity_main__dialog_select_department_message));
                    // ArrayAdapter shows each element through toString, so for DepartmentItem
                    // entries the title appears, or the name when the title is empty.
                    ArrayAdapter adapter = new ArrayAdapter<>(activity,
                            android.R.layout.simple_list_item_1, departments);
                    builder.setAdapter(adapter, new DialogClickListener(8, activity, departments));
                    // The dialog cannot be dismissed by back or an outside tap, so the user must
                    // pick one of the rows to leave it.
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
            }
            case 1: {
                // A null response yields a null holder, so null is stored under the settings key
                // and passed to the listener. commit writes synchronously, so the stored JSON is
                // in place before the listener is told.
                SettingsHolder software = getSoftware(((SoftwareSettingsModel) result));
                String json = software == null
                        ? null
                        : new JsonConverter().toJson(software);
                PreferenceManager.getDefaultSharedPreferences((Context) host).edit()
                        .putString("key_software_settings", json).commit();
                ((ConfigurationListener) app).onDataLoaded(software);
                break;
            }
            case 2: {
                VoucherSubmitInitialDataModel voucherSubmitInitialDataModel =
                        (VoucherSubmitInitialDataModel) result;
                // The attachment adapter exists only when initial data arrived, and it carries a
                // file token only if the server sent one. The fragment is told the data arrived
                // even when the result was null, and then gets a null holder.
                ListenerAdapter a = voucherSubmitInitialDataModel == null
                        ? null
                        : new ListenerAdapter(4, false);
                if (voucherSubmitInitialDataModel != null) {
                    FileTokenModel fileToken = voucherSubmitInitialDataModel.FileToken;
                    if (fileToken != null) {
                        a.target = new FileTokenParam(fileToken);
                    }
                }
                PriroLiaFragment fragment = ((PriroLiaCallback) app).fragment;
                fragment.attachmentHolder = a;
                fragment.onInitialDataReceived();
                break;
            }
            case 3: {
                MutableLiveData htmlLiveData =
                        ((CKEditorFragment) app).viewModel.htmlRequest;
                SmartHtmlRequest smartHtmlRequest = new SmartHtmlRequest();
                // The fetched HTML is posted with forceReload set, through setValue, which must be
                // called on the main thread.
                smartHtmlRequest.forceReload = true;
                smartHtmlRequest.html = (String) result;
                htmlLiveData.setValue(smartHtmlRequest);
                break;
            }
            case 4: {
                ArrayList conflictStatuses =
                        TextUtilsExt.toList((ConflictStatusModel[]) result);
                ((AssetItemsLoader) host).loadSecondaryItems(conflictStatuses);
                break;
            }
            default: {
                // Only the first command is used; an empty array or no body is reported as a
                // failure.
                CommandModel[] commandModels = ((CommandModel[]) result);
                if (commandModels == null || commandModels.length == 0) {
                    // onError then reports the failure to the CommandCallbackProxy with code 0,
                    // and break skips the delivery below.
                    onError(new IllegalStateException("The server returned no command."));
                    break;
                }
                ((CommandCallbackProxy) host).onCommandLoaded(new Command2(commandModels[0]));
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        // Errors reach the same object as the kind's result, wrapped in OperationException, with
        // code 5 for settings, 8 for initial data and 0 for every other kind.
        switch (this.kind) {
            case 0: {
                ((CompatWrapper) host).onExceptionOccurred(0,
                        new OperationException(exception));
                break;
            }
            case 1: {
                ((ConfigurationListener) app).onExceptionOccurred(5,
                        new OperationException(exception));
                break;
            }
            case 2: {
                ((PriroLiaCallback) app)
                        .onExceptionOccurred(8, new OperationException(exception));
                break;
            }
            case 3: {
                ((CKEditorFragment) app).onExceptionOccurred(0,
                        new OperationException(exception));
                break;
            }
            case 4: {
                ((AssetItemsLoader) host).onExceptionOccurred(0, new OperationException(exception));
                break;
            }
            default: {
                ((CommandCallbackProxy) host).onExceptionOccurred(0,
                        new OperationException(exception));
            }
        }
    }

    /**
     * Returns null for a null model; otherwise only OperationCenterSet is copied into the holder
     * that is serialized to preferences.
     */
    private SettingsHolder getSoftware(SoftwareSettingsModel softwareSettingsModel) {
        SettingsHolder settingsHolder = new SettingsHolder();
        if (softwareSettingsModel == null) {
            return null;
        }
        settingsHolder.operationCenterSet = softwareSettingsModel.OperationCenterSet;
        return settingsHolder;
    }
}
