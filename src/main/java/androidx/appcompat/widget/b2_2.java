package androidx.appcompat.widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

/** Declaration only: a menu-item hover listener of a library copy. */
public interface b2_2 {
    void d(MenuBuilder menu, MenuItem item);

    void a(MenuBuilder menu, MenuItemImpl item);
}
