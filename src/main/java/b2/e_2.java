package b2;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface e_2 {
    void h();

    void n(int resultCode, Object data);
}
