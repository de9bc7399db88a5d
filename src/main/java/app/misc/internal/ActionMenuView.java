package app.misc.internal;

/** Declaration only: the members of appcompat's ActionMenuView that its copied menu code uses. */
public class ActionMenuView {
    public androidx.appcompat.widget.ActionMenuItemClickListener onMenuItemClickListener;
    public k.MenuBuilderCallback menuBuilderCallback;
}
