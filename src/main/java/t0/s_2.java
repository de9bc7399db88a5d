package t0;

import android.view.View;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface s_2 {
    boolean e(View view);
}
