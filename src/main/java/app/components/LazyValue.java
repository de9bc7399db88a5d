package app.components;

/** Declaration only (Firebase components internals). */
public class LazyValue {
    public Object get() {
        return null;
    }
}
