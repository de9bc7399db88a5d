package app.compat;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class l1_2 {
    public g6.Clock y;
    public p0_2 t;
    public y0_2 s;
    public m2_2 A;

    public static void j(Object component) {
    }

    public static void k(Object component) {
    }

    public static void l(Object component) {
    }

    public boolean a() {
        return false;
    }

    public p3_2 q() {
        return null;
    }
}
