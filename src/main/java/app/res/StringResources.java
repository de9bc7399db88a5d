/*
 * Exposes the app's R.string ids as constants, so the shared helpers refer to these names instead
 * of the app's R class.
 */
package app.res;

import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * String resource ids used by the shared helpers.
 */
public abstract class StringResources {
    public static final int yes = R.string.yes;
    public static final int no = R.string.no;
    public static final int progress_dialog_title = R.string.progress_dialog_title;
    public static final int download_file_finished_successful = R.string.download_file_finished_successful;
    public static final int download_file_finished_failed = R.string.download_file_finished_failed;
}
