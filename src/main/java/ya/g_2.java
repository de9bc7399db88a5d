package ya;

/** Declaration only: the Kotlin parameter null check that library-internal copies call. */
public final class g_2 {
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
