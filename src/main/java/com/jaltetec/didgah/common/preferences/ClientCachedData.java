package com.jaltetec.didgah.common.preferences;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.provider.CacheProviderContract;
import cache.CacheListener;
import cache.CacheValidationTask;

/**
 * Data the server lets the app keep between sessions, validated against the server by the
 * headers stored with it.
 */
public final class ClientCachedData {

    /**
     * Sends the headers of keys to the server; the keys it reports stale are cleared and go to
     * listener.onCacheHeadersValidated. Without any stored header nothing is asked and nothing
     * is invalid (null).
     */
    public static void validateCache(int requestCode, Application application, CacheListener listener, boolean saveData, String... keys) {
        HashMap<ClientCacheDataHeader, String> headers = new HashMap<>();
        for (String key : keys) {
            ClientCacheDataHeader header = listener.getHeader(application, key);
            if (header != null) {
                headers.put(header, key);
            }
        }
        if (headers.isEmpty()) {
            listener.onCacheHeadersValidated(requestCode, null);
            return;
        }
        new CacheValidationTask(application, application, listener, headers, requestCode, saveData, keys).checkAccountAndReload();
    }

    /** Clears every key whose header the server named in invalidKeys and returns those keys. */
    public static List<String> collectInvalidKeys(Application application, CacheListener listener, HashMap headers, String[] invalidKeys) {
        List<String> result = new ArrayList<>();
        List<String> invalid = invalidKeys != null ? Arrays.asList(invalidKeys) : new ArrayList<>();
        for (Object entry : headers.entrySet()) {
            ClientCacheDataHeader header = (ClientCacheDataHeader) ((Map.Entry) entry).getKey();
            String key = (String) ((Map.Entry) entry).getValue();
            if (invalid.contains(header.key) || invalid.contains(key)) {
                result.add(key);
                clearCache(application, listener, key);
            }
        }
        return result;
    }

    /** Drops the data of keys: through the listener for its own storage, else the shared header. */
    public static void clearCache(Context context, CacheListener listener, String... keys) {
        for (String key : keys) {
            if (listener.isUsingCustomStorage(key)) {
                listener.clearCache(context, key);
            } else {
                CacheProviderContract.saveCacheHeader(context, key, null);
            }
        }
    }
}
