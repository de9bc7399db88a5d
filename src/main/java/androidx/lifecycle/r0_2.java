package androidx.lifecycle;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class r0_2 {
}
