package androidx.appcompat.widget;

/** Declaration only: ActionMenuView.OnMenuItemClickListener as the copied menu code uses it. */
public class ActionMenuItemClickListener {
}
