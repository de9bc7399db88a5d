package androidx.fragment.app;

import android.view.MenuItem;

/** Declaration only: the fragment manager's menu provider in a menu host's provider list. */
public class FragmentMenuProvider {
    public Host a;

    public interface Host {
        boolean o(MenuItem item);
    }
}
