package s0;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class g_2 {
    public final Object a;

    public g_2(Object compat) {
        this.a = compat;
    }
}
