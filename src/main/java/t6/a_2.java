package t6;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface a_2 {
    void k();
}
