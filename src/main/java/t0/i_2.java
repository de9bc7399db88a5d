package t0;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class i_2 {
}
