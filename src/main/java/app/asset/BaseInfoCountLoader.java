/*
 * Requests the base-information counts for the configured department from the server and reports
 * the outcome to an ImportCoordinator. load builds the request URL and hands this object to
 * ApiClient as the response handler, which then calls onSuccess or onError; each of these turns
 * the result into one coordinator callback.
 */
package app.asset;

import android.app.Application;

import androidx.appcompat.widget.ImportCoordinator;

import app.configuration.DepartmentItem;
import app.error.AssetErrorHandler;
import app.network.ApiClient;
import app.network2.OperationException;
import app.settings.SettingsHelper;
import app.text.MessageFormatter;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.baseinformation.model.BaseInformationCountModel;

public final class BaseInfoCountLoader extends AssetErrorHandler {

    public final ImportCoordinator callbacks;
    public final Application application;


    /**
     * The first Application goes only to the superclass; the field used for settings and for the
     * API client is the third argument.
     */
    public BaseInfoCountLoader(Application application, ImportCoordinator callbacks, Application app) {
        super(application);
        this.callbacks = callbacks;
        this.application = app;
    }

    @Override
    public void load() {
        final DepartmentItem department = SettingsHelper.getDepartment(application);
        // Without a department there is nothing to query by, so the error path runs and no request
        // is sent.
        if (department == null) {
            onError(new Exception("Department is null"));
            return;
        }

        // With a department code of D1 the URL is the server address followed by
        // /BasicInformation/BasicInformation/GetCount?departmentGuid=D1.
        final String url = MessageFormatter.concat(new StringBuilder(), VersionHelper.serverAddress, "/BasicInformation/BasicInformation/GetCount?departmentGuid=", department.code);

        ApiClient.getInstance(application).get(url, BaseInformationCountModel.class, this, this);
    }

    @Override
    public void onError(Exception exception) {
        final OperationException opEx = new OperationException(exception);
        // Every failure, including the missing department, reaches the coordinator as an
        // OperationException with operation id 0.
        callbacks.onExceptionOccurred(0, opEx);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast relies on ApiClient having decoded the body into the BaseInformationCountModel
        // class requested in load; the model is wrapped in a LoaderState before the coordinator
        // sees it.
        final LoaderState state = new LoaderState((BaseInformationCountModel) data);
        callbacks.onBaseCountsLoaded(state);
    }
}
