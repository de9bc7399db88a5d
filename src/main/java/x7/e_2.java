package x7;

import android.view.View;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface e_2 {
    void a(View view);
}
