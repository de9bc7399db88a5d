package app.compat;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class f1_2 extends f5.a_2 {
}
