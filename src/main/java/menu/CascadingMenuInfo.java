package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** Declaration only: one showing menu of a cascading popup. */
public class CascadingMenuInfo {
    public MenuBuilder menu;
}
