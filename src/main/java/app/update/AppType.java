package app.update;

/**
 * The application sent with the update check; its ordinal is the ApplicationIdentifier.
 */
public enum AppType {
    ASSET_COLLECTOR
}
