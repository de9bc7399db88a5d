/*
 * Fetches the barcode settings from the server, copies the response model into a BarcodeSettings,
 * saves it as JSON under key_barcode_settings in shared preferences, and then reports to the
 * forwarding callback with the requestId given at construction. load builds the URL and issues the
 * GET, passing this object for both listener parameters. The error path wraps the exception and
 * reports it under the same requestId.
 */
package app.configuration;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network2.OperationException;
import app.text.MessageFormatter;

import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.configuration.model.BarcodeSettingsModel;

import com.google.gson.Gson;

public final class BarcodeSettingsLoader extends BaseNetworkHandler {

    public final Activity activity;
    public final ForwardingConfigurationCallback callback;
    public final int requestId;

    public BarcodeSettingsLoader(
            Context context,
            Activity activity,
            ForwardingConfigurationCallback callback, int requestId) {

        super(context);
        this.activity = activity;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a BarcodeSettingsModel, because load requests that class.
        BarcodeSettingsModel model = (BarcodeSettingsModel) response;

        BarcodeSettings settings = new BarcodeSettings();
        settings.locationPrefix = model.LocationPrefix;
        settings.responsiblePrefix = model.ResponsiblePrefix;
        settings.considerZeros = model.ConsiderZeros;

        Context context = this.activity;
        if (context != null) {
            // TextUtils.isEmpty(null) is true, so the default shared preferences are always used.
            // commit writes synchronously, so the JSON is stored before the callback below runs.
            String json = new Gson().toJson(settings);
            (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences((String) null, 0)).edit()
                    .putString("key_barcode_settings", json).commit();
        }

        // The callback runs even when activity is null and nothing was saved.
        callback.deliverConfiguration(requestId);
    }

    @Override
    public final void load() {
        String url = MessageFormatter.append(new StringBuilder(), VersionHelper.baseUrl,
                "/Configuration/Configuration/GetBarcodeSetting");
        // The activity serves as the client's context, and BarcodeSettingsModel tells the client
        // which type to parse the body into.
        ApiClient.getInstance(this.activity).get(url, BarcodeSettingsModel.class, this, this);
    }

    @Override
    public final void onError(Exception exception) {
        OperationException operationException = new OperationException(exception);
        this.callback.onExceptionOccurred(this.requestId, operationException);
    }

}
