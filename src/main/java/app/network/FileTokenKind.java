package app.network;

/**
 * What an upload token is for; the server's Kind value is the ordinal.
 */
public enum FileTokenKind {
    NONE,
    ATTACHMENT
}
