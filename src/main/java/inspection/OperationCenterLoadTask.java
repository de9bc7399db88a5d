/*
 * Loads the list of operation centers for the inspection setup screen. The mode chosen at
 * construction selects the request: mode 0 fetches all centers with a GET, and any other mode
 * posts an empty body to the access-filtered endpoint; both expect an array of operation center
 * models. Results are turned into a list, stored on the SelectInspectionInitialDataFragment
 * reached through the callback's target, and that fragment's populateView is called. Errors in
 * both modes are wrapped and forwarded with code 0.
 */
package inspection;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.coordinator.ListenerAdapter;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network2.OperationException;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.inspection.SelectInspectionInitialDataFragment;
import com.jaltetec.didgah.mobileassetcollector.inspection.model.OperationCenterModel;

import java.util.ArrayList;

public final class OperationCenterLoadTask extends BaseNetworkHandler {
    public final int mode; // 0 -> all operation centers , otherwise -> operation centers by access
    public final ListenerAdapter callback;
    public final Context context;

    public OperationCenterLoadTask(FragmentActivity activity, ListenerAdapter callback, FragmentActivity inspectionContext, int mode) {
        super(activity);
        this.mode = mode;
        this.callback = callback;
        this.context = inspectionContext;
    }

    @Override
    public void load() {
        switch (this.mode) {
            case 0:
                String endpoint = VersionHelper.backendApiBase
                        + "/BasicInformation/OperationCenter/Get";

                // Uses the inspection context given as the last constructor argument, not the
                // activity passed to super.
                ApiClient.getInstance(this.context).get(
                        endpoint,
                        OperationCenterModel[].class,
                        this, this
                );
                return;
            default:
                String url = VersionHelper.backendApiBase
                        + "/BasicInformation/OperationCenter/GetOperationCentersByAccess";

                // An empty string is posted as the body, and the reply type matches mode 0, so
                // both modes share the same success handling.
                ApiClient.getInstance(this.context).post(
                        url, "",
                        OperationCenterModel[].class,
                        this, this
                );
        }
    }

    @Override
    public void onError(Exception ex) {
        // Both branches forward the same kind of wrapped exception with request code 0, so the
        // callback cannot tell the modes apart.
        switch (this.mode) {
            case 0:
                OperationException exception = new OperationException(ex);
                this.callback.onExceptionOccurred(0, exception);
                return;
            default:
                OperationException exception2 = new OperationException(ex);
                this.callback.onExceptionOccurred(0, exception2);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                ArrayList operationCenterModels = TextUtilsExt.toList((OperationCenterModel[]) obj);
                // The callback's target must be a SelectInspectionInitialDataFragment; the new
                // list replaces any earlier one before populateView is called.
                SelectInspectionInitialDataFragment fragment = (SelectInspectionInitialDataFragment) this.callback.target;

                fragment.operationCenters = operationCenterModels;
                fragment.populateView();

                return;
            default:
                // Same steps as mode 0, applied to the access-filtered list.
                ArrayList operationCenterList = TextUtilsExt.toList((OperationCenterModel[]) obj);
                SelectInspectionInitialDataFragment targetFragment = (SelectInspectionInitialDataFragment) this.callback.target;

                targetFragment.operationCenters = operationCenterList;
                targetFragment.populateView();
        }
    }
}
