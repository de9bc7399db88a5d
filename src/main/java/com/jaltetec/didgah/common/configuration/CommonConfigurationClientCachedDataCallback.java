package com.jaltetec.didgah.common.configuration;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import app.provider.CacheProviderContract;
import cache.DefaultCacheListener;

/**
 * Cache listener of the configuration's cached lists, whose headers the shared provider keeps.
 */
public abstract class CommonConfigurationClientCachedDataCallback extends DefaultCacheListener {

    /** The header stored under key in the shared provider, or null. */
    @Override
    public ClientCacheDataHeader getHeader(Context context, String key) {
        try (Cursor cursor = context.getContentResolver().query(CacheProviderContract.cacheHeadersUri, new String[]{key}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return new Gson().fromJson(cursor.getString(0), ClientCacheDataHeader.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
