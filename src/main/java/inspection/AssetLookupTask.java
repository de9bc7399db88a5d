/*
 * Looks up assets by plaque number within the operation center the user selected, and shows the
 * outcome on the inspection screen. load reads the selected center from shared preferences, builds
 * the query and issues a GET expecting an array of asset models. On success the converted list
 * decides the UI: a toast when nothing matched, the result screen for a single match, or a picker
 * dialog when several match. Errors are wrapped and forwarded to the fragment's listener adapter.
 */
package inspection;

import android.app.Activity;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.coordinator.ListenerAdapter;
import app.error.AssetErrorHandler;
import app.network.ApiClient;
import app.network2.OperationException;
import app.onboarding.DialogClickListener;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.inspection.model.InspectedAssetModel;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AssetLookupTask extends AssetErrorHandler {
    public final ListenerAdapter fragmentRef;
    public final Activity context;
    public final String plaqueNumber;

    public AssetLookupTask(FragmentActivity context, ListenerAdapter fragmentRef, FragmentActivity display, String plaqueNumber) {
        super(context, true);
        this.fragmentRef = fragmentRef;
        this.context = display;
        this.plaqueNumber = plaqueNumber;
    }

    @Override
    public void load() {
        String operationCenterGuid = this.getOperationChip().value;

        // Uri.encode escapes characters such as spaces or "&" in the plaque number so they stay
        // inside their own query parameter.
        String endpoint = VersionHelper.backendApiBase
                + "/BasicInformation/Asset/GetByOperationCenterGuid?operationCenterGuid="
                + operationCenterGuid + "&plaqueNumber=" + Uri.encode(this.plaqueNumber);

        ApiClient.getInstance(this.context).get(
                endpoint,
                InspectedAssetModel[].class,
                this, this
        );
    }

    @Override
    public void onError(Exception ex) {
        OperationException exception = new OperationException(ex);
        // Request code 0 is passed with every lookup error.
        this.fragmentRef.onExceptionOccurred(0, exception);
    }

    @Override
    public void onSuccess(Object obj) {
        InspectedAssetModel[] result = (InspectedAssetModel[]) obj;
        ArrayList<InspectionItem> items = TextUtilsExt.toList(result);

        // The adapter's target must be the InspectionFragment that started the lookup.
        InspectionFragment fragment = (InspectionFragment) this.fragmentRef.target;

        // A detached fragment gets no UI at all.
        if (fragment.getActivity() == null) {
            return;
        }

        // Both a null conversion and an empty server array count as not found.
        if (items == null || items.isEmpty()) {

            // The literal 0 is Toast.LENGTH_SHORT.
            Toast.makeText(
                    fragment.getActivity(),
                    R.string.fragment_inspection__error_asset_not_found,
                    0
            ).show();

            return;
        }

        // A single match skips the dialog and opens the result directly.
        if (items.size() == 1) {
            fragment.showResult(items.get(0));
            return;
        }

        if (fragment.getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(TextUtilsExt.getClickableSpannable(fragment.getActivity(), R.string.fragment_asset_tracking__title_select_asset));

        // ArrayAdapter shows each item's toString, which is its label.
        ArrayAdapter listAdapter = new ArrayAdapter(fragment.getActivity(), android.R.layout.simple_list_item_1, items);
        DialogClickListener action = new DialogClickListener(1, fragment, items);
        builder.setAdapter(listAdapter, action);

        builder.show();
    }

    private LocationChip getOperationChip() {
        if (this.context != null) {
            // TextUtils.isEmpty is true for a null name, so this always reads the default shared
            // preferences.
            String json = (TextUtils.isEmpty((CharSequence) null) ?
                    PreferenceManager.getDefaultSharedPreferences(this.context) :
                    this.context.getSharedPreferences((String) null, 0))
                    .getString("key_selected_operation_center", null);

            // A missing or malformed saved value yields null.
            if (json != null) {
                try {
                    return new Gson().fromJson(json, LocationChip.class);
                } catch (JsonSyntaxException ignored) {
                }
            }
        }

        return null;
    }
}
