package viewcompat;

/** Declaration only: window insets of a library copy. */
public class WindowInsetsCompat {
    public InsetsSource impl;

    public int getSystemWindowInsetTop() {
        return impl.getInsets(1).top;
    }
}
