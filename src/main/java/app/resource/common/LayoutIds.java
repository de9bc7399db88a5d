package app.resource.common;

import com.jaltetec.didgah.mobileassetcollector.R;

/** layout resources of the file module, under the names its classes use. */
public final class LayoutIds {
    public static final int dialog_app_update = R.layout.dialog_app_update;
}
