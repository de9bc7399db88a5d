package k;

import android.view.MenuItem;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface i_2 {
    boolean i(k_2 menu, MenuItem item);

    void v(k_2 menu);
}
