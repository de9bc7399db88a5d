package s0;

import android.view.View;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class x_2 {
    public x_2(View view) {
    }
}
