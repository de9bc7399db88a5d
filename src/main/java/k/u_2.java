package k;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public interface u_2 {
    void a(k_2 menu, boolean allMenusAreClosing);

    boolean e(k_2 subMenu);
}
