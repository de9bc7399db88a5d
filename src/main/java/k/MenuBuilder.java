package k;

/** Declaration only: the menu builder as the copied menu code uses it. */
public class MenuBuilder {
    public MenuBuilder getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
    }
}
