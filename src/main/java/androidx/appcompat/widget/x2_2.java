package androidx.appcompat.widget;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface x2_2 {
    boolean m(String query);

    boolean q(String query);
}
