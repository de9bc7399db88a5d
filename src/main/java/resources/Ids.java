package resources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.id under the names the code uses. */
public final class Ids {
    public static final int fragment_on_boarding__continue_button = R.id.fragment_on_boarding__continue_button;
    public static final int fragment_on_boarding__items_recycler_view = R.id.fragment_on_boarding__items_recycler_view;
    public static final int fragment_on_boarding__title_label_text_view = R.id.fragment_on_boarding__title_label_text_view;
}
