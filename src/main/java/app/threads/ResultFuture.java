package app.threads;

/** Declaration only: a task result of a library copy. */
public interface ResultFuture {
    void complete(Object result);

    void fail(Exception e);
}
