package app.compat;

/** Declaration only: a library-internal type as the copied library code in app/ uses it. */
public class SessionTracker extends f5.a_2 {
    public void k() {
    }

    public void o() {
    }

    public void p() {
    }
}
