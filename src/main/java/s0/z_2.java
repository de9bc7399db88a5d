package s0;

import android.view.View;
import android.view.WindowInsetsController;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class z_2 {
    public View v;
    public WindowInsetsController w;

    public z_2(View view) {
    }
}
