package app.resources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** string resources of the file module, under the names its classes use. */
public final class StringResources {
    public static final int activity_settings__message_no_log_file = R.string.activity_settings__message_no_log_file;
    public static final int activity_settings__message_share_error = R.string.activity_settings__message_share_error;
    public static final int preference__share_log_title = R.string.preference__share_log_title;
}
