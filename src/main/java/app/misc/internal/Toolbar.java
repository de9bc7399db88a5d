package app.misc.internal;

import java.util.concurrent.CopyOnWriteArrayList;

/** Declaration only: the members of appcompat's Toolbar that its copied menu code uses. */
public class Toolbar {
    public MenuHost menuHostHelper;
    public androidx.appcompat.widget.Toolbar.OnMenuItemClickListener onMenuItemClickListener;

    public static class MenuHost {
        public CopyOnWriteArrayList menuProviders;
    }
}
