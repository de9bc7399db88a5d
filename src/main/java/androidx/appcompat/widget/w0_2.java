package androidx.appcompat.widget;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface w0_2 {
    void c(int value);
}
