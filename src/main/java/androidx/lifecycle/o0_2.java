package androidx.lifecycle;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class o0_2 extends r0_2 {
}
