/*
 * Creates the schema from TABLES the first time the database is opened. On a version change it
 * drops every table and builds it again, so all stored rows are lost on upgrade. getInstance is
 * synchronized and keeps a single helper bound to the application context.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite store, asset_collector.db: base information, the imported command and the
 * counting results. One instance per process, bound to the application context.
 */
public final class AppDatabase extends SQLiteOpenHelper {

    /**
     * Set only by getInstance under its lock.
     */
    public static AppDatabase instance;

    /**
     * Each entry is the table name, one space, then the column list. onCreate puts CREATE TABLE in
     * front of it, and onUpgrade cuts the name off at that first space, so a name must never
     * contain a space.
     */
    private static final String[] TABLES = {
            "asset_guardians (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, title TEXT, code TEXT)",
            "asset_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, title TEXT, code TEXT)",
            "items (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, title TEXT, code TEXT)",
            "cost_centers (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, title TEXT, code TEXT)",
            "conflict_statuses (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, title TEXT,"
                    + " conflict_asset_operation INTEGER)",
            "locations (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, title TEXT, code TEXT,"
                    + " in_command_department INTEGER)",
            "responsibles (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, title TEXT, code TEXT,"
                    + " type INTEGER, in_command_department INTEGER)",
            "assets (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, item_id INTEGER,"
                    + " location_id INTEGER, responsible_id INTEGER, asset_group_id INTEGER,"
                    + " asset_guardian_id INTEGER, cost_center_id INTEGER, plaque_number TEXT,"
                    + " original_plaque_number TEXT, old_plaque_number TEXT, price REAL,"
                    + " asset_nature INTEGER, beneficiary_date INTEGER, responsible_type INTEGER)",
            // asset_guardian_id holds the command's asset guardian guid as sent by the server.
            "commands (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, asset_guardian_id TEXT,"
                    + " start_date INTEGER, end_date INTEGER, title TEXT, commandStatus INTEGER)",
            "command_locations (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT, command_id INTEGER,"
                    + " location_id INTEGER, status INTEGER DEFAULT 0)",
            "command_responsibles (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT,"
                    + " command_id INTEGER, responsible_id INTEGER, status INTEGER DEFAULT 0)",
            "command_responsible_assets (_id INTEGER PRIMARY KEY AUTOINCREMENT, guid TEXT,"
                    + " asset_id INTEGER, asset_guid TEXT, command_responsible_id INTEGER,"
                    + " new_location_id INTEGER, new_responsible_id INTEGER,"
                    + " new_asset_group_id INTEGER, new_cost_center_id INTEGER,"
                    + " new_plaque_number TEXT, new_old_plaque_number TEXT, new_price REAL,"
                    + " new_asset_nature INTEGER, new_beneficiary_date INTEGER,"
                    + " new_responsible_type INTEGER, conflict_status_id INTEGER)"
    };

    private AppDatabase(Context context) {
        // Raising this version runs onUpgrade on existing installs, which wipes all data; a
        // version lower than the one on disk is left to SQLiteOpenHelper's default downgrade,
        // which throws.
        super(context, "asset_collector.db", null, 1);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the one passed in, so an Activity given
            // here is not held by the singleton.
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // For example, the items entry becomes "CREATE TABLE items (_id INTEGER PRIMARY KEY
            // AUTOINCREMENT, guid TEXT, title TEXT, code TEXT)".
            db.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            // For example, the entry for asset_groups has its first space at index 12, so
            // substring(0, 12) yields "asset_groups".
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
        }
        // Runs after the drops; otherwise CREATE TABLE would fail on tables that still exist.
        onCreate(db);
    }
}
