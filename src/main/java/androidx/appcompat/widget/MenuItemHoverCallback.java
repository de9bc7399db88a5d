package androidx.appcompat.widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** Declaration only: MenuItemHoverListener as the copied cascading menu popup implements it. */
public interface MenuItemHoverCallback {
    void onItemHoverExit(MenuBuilder menu, MenuItem item);

    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);
}
