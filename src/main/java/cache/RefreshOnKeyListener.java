/*
 * Decides, after cache validation, whether one cached entry must be reloaded. It keeps a single
 * key plus what the caller needs to resume: the application, the request, its arguments and the
 * data already held. If the invalid keys include that key, the wrapped listener's onRefreshData
 * runs with the saved arguments; otherwise onDataFetched receives the held data.
 */
package cache;

import android.app.Application;

import app.network2.ExceptionListener;

import java.util.List;

public final class RefreshOnKeyListener extends DefaultCacheListener {
    public final Application application;
    public final ExceptionListener request;
    public final String key;
    public final Object[] arguments;
    public final CacheListener listener;
    public final Object data;

    public RefreshOnKeyListener(String key,
                                CacheListener listener,
                                Application app,
                                ExceptionListener request,
                                Object[] arguments,
                                Object data
    ) {
        this.key = key;
        this.listener = listener;
        this.application = app;
        this.request = request;
        this.arguments = arguments;
        this.data = data;
    }

    @Override
    public void onCacheHeadersValidated(int requestCode, List<String> invalidKeys) {
        // A null list counts as all valid; for example key "key_staffs" with invalid list
        // ["key_hot_keys"] also goes to onDataFetched.
        if (invalidKeys != null && invalidKeys.contains(key))
            this.listener.
                    onRefreshData(requestCode,
                            this.application,
                            this.request,
                            this.arguments
                    );
        else this.listener.
                onDataFetched(requestCode,
                        this.request,
                        this.data
                );
    }
}
