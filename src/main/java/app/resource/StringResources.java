package app.resource;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.string under the names the code uses. */
public final class StringResources {
    public static final int dialog_add_file__message_preparing_file = R.string.dialog_add_file__message_preparing_file;
}
