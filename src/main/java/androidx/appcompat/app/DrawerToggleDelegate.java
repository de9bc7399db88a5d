package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Declaration only: ActionBarDrawerToggle.Delegate as the copied activity code implements it. */
public interface DrawerToggleDelegate {
    void setActionBarUpIndicator(g.DrawerArrowDrawable drawable, int contentDescRes);

    boolean isNavigationVisible();

    Drawable getThemeUpIndicator();

    void setActionBarDescription(int contentDescRes);

    Context getActionBarThemedContext();
}
