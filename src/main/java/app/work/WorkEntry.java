package app.work;

/** Declaration only: a unit of work of a library copy. */
public class WorkEntry {
}
