package s0;

import androidx.core.graphics.Insets;

/** Declaration only: WindowInsetsCompat with its system-window insets and its implementation, as the copied code uses them. */
public class WindowInsetsCompat extends viewcompat.WindowInsetsCompat {
    public Impl insetsImpl;

    public int getSystemWindowInsetBottom() {
        return 0;
    }

    public int getSystemWindowInsetLeft() {
        return 0;
    }

    public int getSystemWindowInsetRight() {
        return 0;
    }

    public int getSystemWindowInsetTop() {
        return 0;
    }

    public static class Impl {
        public Insets getSystemWindowInsets() {
            return Insets.NONE;
        }

        public Insets getInsets(int typeMask) {
            return Insets.NONE;
        }

        public WindowInsetsCompat consumeSystemWindowInsets() {
            return null;
        }
    }
}
