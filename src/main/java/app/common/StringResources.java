/*
 * Republishes ten R.string ids as constants under their resource names, so the rest of the code
 * reaches these strings through one class instead of the generated R class.
 */
package app.common;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.string under the names the code uses. */
public final class StringResources {
    /**
     * Each constant keeps its resource's exact name, including the screen or dialog prefix and the
     * double underscore, so the two map one to one.
     */
    public static final int activity_settings__message_no_log_file = R.string.activity_settings__message_no_log_file;
    public static final int dialog__negative_button_title_return = R.string.dialog__negative_button_title_return;
    public static final int dialog__positive_button_title_restart_now = R.string.dialog__positive_button_title_restart_now;
    public static final int dialog__register_trial_complete = R.string.dialog__register_trial_complete;
    public static final int fragment_trial_on_boarding__header_base = R.string.fragment_trial_on_boarding__header_base;
    public static final int fragment_trial_on_boarding__header_standard = R.string.fragment_trial_on_boarding__header_standard;
    public static final int fragment_trial_on_boarding__slogan = R.string.fragment_trial_on_boarding__slogan;
    public static final int light_version_request_fail = R.string.light_version_request_fail;
    public static final int light_version_request_successful = R.string.light_version_request_successful;
    public static final int trial_register_failed = R.string.trial_register_failed;
}
