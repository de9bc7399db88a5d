package z6;

import android.view.Window;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class c_2 {
    public c_2(Object view, s0.WindowInsetsCompat insets) {
    }

    public void e(Window window) {
    }
}
