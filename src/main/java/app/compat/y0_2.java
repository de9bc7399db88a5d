package app.compat;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class y0_2 {
    public Value z, D, E, J;

    public boolean u(long time) {
        return false;
    }

    public static class Value {
        public boolean a() {
            return false;
        }

        public void b(Object value) {
        }

        public String e() {
            return null;
        }
    }
}
