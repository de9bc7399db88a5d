package commonres;

import com.jaltetec.didgah.mobileassetcollector.R;

/** string resources of the file module, under the names its classes use. */
public final class StringResources {
    public static final int dialog__has_no_access = R.string.dialog__has_no_access;
    public static final int dialog__negative_button_title_no = R.string.dialog__negative_button_title_no;
    public static final int dialog__positive_button_title_confirm = R.string.dialog__positive_button_title_confirm;
    public static final int dialog__positive_button_title_yes = R.string.dialog__positive_button_title_yes;
    public static final int dialog__upgrade_standard_subscription_type = R.string.dialog__upgrade_standard_subscription_type;
}
