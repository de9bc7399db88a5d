package z6;

import android.view.Window;

/** Declaration only: the bottom sheet dialog's edge-to-edge callback. */
public class EdgeToEdgeCallback {
    public EdgeToEdgeCallback(Object view, s0.WindowInsetsCompat insets) {
    }

    public void setWindow(Window window) {
    }
}
