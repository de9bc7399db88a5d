package app.providers;

/** Declaration only: a component provider of a library copy. */
public interface ValueProvider {
    Object get();
}
