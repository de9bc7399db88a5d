package s0;

import androidx.core.graphics.Insets;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class a2_2 extends viewcompat.WindowInsetsCompat {
    public Impl a;

    public int a() {
        return 0;
    }

    public int b() {
        return 0;
    }

    public int c() {
        return 0;
    }

    public int d() {
        return 0;
    }

    public static class Impl {
        public Insets j() {
            return Insets.NONE;
        }

        public Insets f(int typeMask) {
            return Insets.NONE;
        }

        public a2_2 c() {
            return null;
        }
    }
}
