package androidx.appcompat.widget;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class p_2 {
}
