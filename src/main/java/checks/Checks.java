package checks;

/** Declaration only: the parameter check of a library copy in ListenerAdapter. */
public final class Checks {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
