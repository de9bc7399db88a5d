package app.work;

/** Declaration only: the work schedulers of a library copy. */
public class SchedulerSet {
}
