package driver;

/** Declaration only: a database connection of a library copy. */
public interface DatabaseConnection {
}
