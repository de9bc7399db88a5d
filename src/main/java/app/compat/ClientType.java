package app.compat;

/** Declaration only: a measurement client type. */
public enum ClientType {
    SGTM_CLIENT
}
