package app.permission;

import android.webkit.WebViewClient;

/** The web view client of an app page; kind tells the page (1: the CKEditor page). */
public final class AppWebViewClient extends WebViewClient {
    public final Object host;
    public final int kind;

    public AppWebViewClient(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
