package k;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class k_2 {
    public k_2 k() {
        return this;
    }

    public void c(boolean allMenusAreClosing) {
    }
}
