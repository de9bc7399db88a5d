package s0;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface i_2 {
    boolean g(float velocity);

    float r();

    void w();
}
