package connection;

import android.database.sqlite.SQLiteDatabase;

import driver.DatabaseConnection;

/** Declaration only: wraps an open database for a library copy. */
public final class HelperConnection implements DatabaseConnection {
    public final SQLiteDatabase database;

    public HelperConnection(SQLiteDatabase database) {
        this.database = database;
    }
}
