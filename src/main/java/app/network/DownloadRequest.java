package app.network;

import android.app.DownloadManager;

/**
 * A file to fetch through the system download manager: its address, the title it is saved and
 * shown under, and the session cookie the server needs.
 */
public final class DownloadRequest {
    public final String url;
    public final String title;
    public final String cookie;
    public final int notificationVisibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;

    public DownloadRequest(String url, String title, String cookie) {
        this.url = url;
        this.title = title;
        this.cookie = cookie;
    }
}
