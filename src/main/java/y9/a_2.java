package y9;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public final class a_2 {
    public static Object e;
}
