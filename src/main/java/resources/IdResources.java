package resources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.id under the names the code uses. */
public final class IdResources {
    public static final int menu_navigation_drawer__item_changes_history = R.id.menu_navigation_drawer__item_changes_history;
    public static final int navigation_drawer_header__text_view_staff_title = R.id.navigation_drawer_header__text_view_staff_title;
    public static final int navigation_drawer_header__text_view_user_title = R.id.navigation_drawer_header__text_view_user_title;
}
