package app.misc.internal;

/** Declaration only: the members of appcompat's ActionMenuView that its copied menu code uses. */
public class ActionMenuView {
    public androidx.appcompat.widget.p_2 onMenuItemClickListener;
    public k.MenuBuilderCallback menuBuilderCallback;
}
