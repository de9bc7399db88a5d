package app.executor;

/** Declaration only: a serial task queue of a library copy. */
public class TaskQueue {
    public void scheduleNext() {
    }
}
