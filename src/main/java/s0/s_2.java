package s0;

import android.view.View;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface s_2 {
    a2_2 l(View view, a2_2 insets);
}
