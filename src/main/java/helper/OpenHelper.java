package helper;

import android.database.sqlite.SQLiteDatabase;

/** Declaration only: an open helper of a library copy. */
public interface OpenHelper {
    SQLiteDatabase getWritableDatabase();
}
