package k;

/** Declaration only: the submenu builder (its parent menu and its item) as the copied menu code uses it. */
public class SubMenuBuilder extends MenuBuilder {
    public MenuBuilder parentMenu;
    public SubMenuBuilder item;
    public int itemId;
}
