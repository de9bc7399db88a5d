package androidx.lifecycle;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface u0_2 {
    r0_2 b(Class modelClass);

    r0_2 j(Class modelClass, u1.c_2 extras);
}
