package app.compat;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class p0_2 {
    public n0_2 t, u, v, w, x, y, z, A, B;
}
