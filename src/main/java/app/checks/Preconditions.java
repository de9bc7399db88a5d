package app.checks;

/** Declaration only: the parameter check of a library copy in TaskRunnable. */
public final class Preconditions {
    public static void checkParameter(Object value, String name) {
    }
}
