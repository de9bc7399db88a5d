package androidx.appcompat.widget;

/** Declaration only: the toolbar's listener for its action menu view's item clicks. */
public class ToolbarMenuItemClickListener extends ActionMenuItemClickListener {
    public app.misc.internal.Toolbar toolbar;
}
