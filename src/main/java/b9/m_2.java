package b9;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface m_2 {
    Object s();
}
