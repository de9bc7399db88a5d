package s0;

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
        public j0.c_2 j() {
            return j0.c_2.e;
        }

        public j0.c_2 f(int typeMask) {
            return j0.c_2.e;
        }

        public a2_2 c() {
            return null;
        }
    }
}
