package app.workspec;

/** Declaration only: a work id of a library copy. */
public class WorkId {
}
