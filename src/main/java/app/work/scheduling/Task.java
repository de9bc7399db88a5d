package app.work.scheduling;

/** Declaration only (WorkManager internals): a scheduler that can cancel a work id. */
public interface Task {
    void cancel(String id);
}
