/*
 * Asks the server which cached data sets are still valid and reports the answer to a
 * CacheListener. load posts the model of every header in the headers map's key set and expects a
 * string array back. On success the headers and the server reply go to
 * ClientCachedData.collectInvalidKeys and that list is reported. On failure the exception is
 * logged and, if saveData is set, every key in dataKeys is cleared and reported as invalid;
 * otherwise null is reported.
 */
package cache;

import android.app.Application;

import app.logging.AppLogger;
import app.network.ApiClient;
import app.network.BaseNetworkHandler;
import app.network2.OperationException;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.version.VersionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class CacheValidationTask extends BaseNetworkHandler {

    public final Application application;
    public final CacheListener listener;
    /**
     * Raw map whose keys must be ClientCacheDataHeader instances, since load casts its key set to
     * that type.
     */
    public final HashMap headers;
    public final int requestCode;
    public final boolean saveData;
    /**
     * Keys cleared and reported as invalid when the request fails with saveData set.
     */
    public final String[] dataKeys;

    public CacheValidationTask(Application context,
                               Application application,
                               CacheListener listener,
                               HashMap headers,
                               int requestCode,
                               boolean saveData,
                               String[] dataKeys) {
        // Two Application arguments: context goes to the superclass, while application is used for
        // the request and for clearing the cache.
        super(context);
        this.application = application;
        this.listener = listener;
        this.headers = headers;
        this.requestCode = requestCode;
        this.saveData = saveData;
        this.dataKeys = dataKeys;
    }

    @Override
    public void load() {
        String serverPath = VersionHelper.serverPathBase
                + "/mobile/Validator/ValidateCachedData";

        ArrayList<Object> model = new ArrayList<>();
        // One request model per header, in the key set's iteration order.
        for (ClientCacheDataHeader header : (Set<ClientCacheDataHeader>) headers.keySet())
            model.add(header.getModel());

        ApiClient
                .getInstance(this.application)
                .post(
                        serverPath,
                        model,
                        String[].class,
                        this,
                        this
                );
    }

    @Override
    public void onError(Exception exception) {
        AppLogger
                .getInstance()
                .logException(
                        "ClientCachedData.validateCache()",
                        new OperationException(exception)
                );
        // Without saveData nothing is cleared, so the existing cache stays in place after a failed
        // check.
        if (this.saveData)
            ClientCachedData.clearCache(
                    this.application,
                    this.listener,
                    this.dataKeys
            );
        // With saveData false the listener gets null rather than a list; the listeners here treat
        // null as nothing invalid.
        this.listener.onCacheHeadersValidated(
                this.requestCode,
                this.saveData ?
                        Arrays.asList(this.dataKeys) :
                        null
        );
    }

    @Override
    public void onSuccess(Object result) {
        // The reply is cast to the String[] type requested in load.
        String[] modelArray = (String[]) result;

        List<String> invalidKeys = ClientCachedData.collectInvalidKeys(
                this.application,
                this.listener,
                this.headers,
                modelArray
        );

        this.listener.onCacheHeadersValidated(
                this.requestCode,
                invalidKeys
        );
    }


}
