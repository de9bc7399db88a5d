package app.workspec;

/** Declaration only: the work-spec table access of a library copy. */
public class WorkDao {
    public Object database;
}
