package app.resource.common;

import com.jaltetec.didgah.mobileassetcollector.R;

/** id resources of the file module, under the names its classes use. */
public final class ViewIds {
    public static final int dialog_app_update__spinner_downloads = R.id.dialog_app_update__spinner_downloads;
    public static final int dialog_app_update__text_view_change_set = R.id.dialog_app_update__text_view_change_set;
    public static final int dialog_app_update__text_view_title = R.id.dialog_app_update__text_view_title;
}
