package app.tasks;

/** Declaration only: a pending work dispatch of a library copy. */
public class DispatchRequest {
    public Object dispatcher;
}
