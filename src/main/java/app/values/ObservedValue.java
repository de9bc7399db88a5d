package app.values;

/** Declaration only: a changed value of a library copy. */
public class ObservedValue {
    public Object value;
}
