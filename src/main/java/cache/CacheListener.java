/*
 * Declares the callbacks a cache client supplies: per-key header lookup, clearing and storage
 * choice, plus the outcome of header validation, which implementations turn into either a data
 * refresh or delivery of the data already fetched. Exception reporting comes from
 * ExceptionListener.
 */
package cache;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import app.network2.ExceptionListener;

import java.util.List;

public interface CacheListener extends ExceptionListener {

    ClientCacheDataHeader getHeader(Context context, String key);

    void clearCache(Context context, String key);

    boolean isUsingCustomStorage(String key);

    void onRefreshData(int requestCode, Application application, ExceptionListener request, Object... arguments);

    void onDataFetched(int requestCode, ExceptionListener request, Object data);

    void onCacheHeadersValidated(int requestCode, List<String> invalidKeys);

}
