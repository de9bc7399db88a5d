package app.database;

/**
 * Projections read by position: the row id first, then the columns in the order the readers use.
 */
public final class Columns {

    public static final String[] COMMAND_PROJECTION = {"_id", "guid", "title", "start_date", "end_date", "asset_guardian_id", "commandStatus"};
    public static final String[] ASSET_GROUP_COLUMNS = {"_id", "title"};
    public static final String[] CONFLICT_STATUS_COLUMNS = {"_id", "title", "conflict_asset_operation"};
    public static final String[] COST_CENTER_COLUMNS = {"_id", "title"};
    public static final String[] LOCATION_COLUMNS = {"_id", "title"};
    public static final String[] RESPONSIBLE_COLUMNS = {"_id", "title", "type"};

    private Columns() {
    }
}
