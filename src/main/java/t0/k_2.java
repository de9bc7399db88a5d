package t0;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class k_2 {
    public k_2(Object owner) {
    }
}
