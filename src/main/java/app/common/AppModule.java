package app.common;

/**
 * The server modules an account may hold.
 */
public enum AppModule {
    DIDGAH,
    CORRESPONDENCE,
    ESS,
    MEETING,
    ASSET_COLLECTOR,
    FILE_MANAGEMENT_SYSTEM
}
