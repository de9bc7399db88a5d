/*
 * Gives every CacheListener method an empty body, a null header and false for custom storage, so
 * subclasses such as CacheValidationListener and RefreshOnKeyListener override only the callbacks
 * they need.
 */
package cache;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;

import app.network2.ExceptionListener;
import app.network2.OperationException;

import java.util.List;

public abstract class DefaultCacheListener implements CacheListener {

    @Override
    public void onRefreshData(int requestCode, Application application, ExceptionListener request, Object... arguments) {

    }

    @Override
    public void onDataFetched(int requestCode, ExceptionListener request, Object data) {

    }

    @Override
    public void onCacheHeadersValidated(int requestCode, List<String> invalidKeys) {

    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException e) {

    }

    @Override
    public ClientCacheDataHeader getHeader(Context context, String key) {
        // Callers get null for every key unless a subclass overrides this.
        return null;
    }

    @Override
    public void clearCache(Context context, String key) {

    }

    @Override
    public boolean isUsingCustomStorage(String key) {
        return false;
    }


}
