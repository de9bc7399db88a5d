package app.observers;

/** Declaration only: observes a value of a library copy. */
public interface ValueObserver {
    void onChanged(Object value);
}
