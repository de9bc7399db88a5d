package app.common;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.id under the names the code uses. */
public final class IdResources {
    public static final int list_item_trial_on_boarding_page_header__image_view_icon = R.id.list_item_trial_on_boarding_page_header__image_view_icon;
    public static final int list_item_trial_on_boarding_page_header__text_view_slogan = R.id.list_item_trial_on_boarding_page_header__text_view_slogan;
}
