package driver;

/** Declaration only: a database driver of a library copy. */
public interface DatabaseDriver {
    DatabaseConnection openDatabase(String fileName);
}
