package app.util;

import androidx.fragment.app.FragmentResultListener;

/**
 * Starts a download the user asked for, and hears the result of the screen opened from it.
 */
public interface DownloadRequestListener extends FragmentResultListener {
    void onDownloadRequested();
}
