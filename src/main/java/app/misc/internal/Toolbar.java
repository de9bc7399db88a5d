package app.misc.internal;

import java.util.concurrent.CopyOnWriteArrayList;

/** Declaration only: the members of appcompat's Toolbar that its copied menu code uses. */
public class Toolbar {
    public MenuHost U;
    public androidx.appcompat.widget.Toolbar.OnMenuItemClickListener W;

    public static class MenuHost {
        public CopyOnWriteArrayList q;
    }
}
