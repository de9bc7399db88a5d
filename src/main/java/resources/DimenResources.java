package resources;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.dimen under the names the code uses. */
public final class DimenResources {
    public static final int navigation_drawer_header__user_title_only_padding_top = R.dimen.navigation_drawer_header__user_title_only_padding_top;
}
