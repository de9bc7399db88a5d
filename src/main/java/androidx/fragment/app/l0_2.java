package androidx.fragment.app;

import android.view.MenuItem;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class l0_2 {
    public Host a;

    public interface Host {
        boolean o(MenuItem item);
    }
}
