package app.resource.common;

import com.jaltetec.didgah.mobileassetcollector.R;

/** string resources of the file module, under the names its classes use. */
public final class StringResources {
    public static final int dialog_app_update__button_negative_title = R.string.dialog_app_update__button_negative_title;
    public static final int dialog_app_update__button_positive_title = R.string.dialog_app_update__button_positive_title;
    public static final int dialog_app_update__title = R.string.dialog_app_update__title;
}
