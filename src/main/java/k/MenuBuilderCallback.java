package k;

import android.view.MenuItem;

/** Declaration only: the menu builder's callback. */
public interface MenuBuilderCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
