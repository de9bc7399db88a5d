package app.compat;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class n0_2 {
    public void a(String message) {
    }

    public void b(Object arg, String message) {
    }

    public void c(Object arg, Object arg2, String message) {
    }

    public void d(String message, Object arg, Object arg2, Object arg3) {
    }
}
