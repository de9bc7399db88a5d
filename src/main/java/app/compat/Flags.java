package app.compat;

/** Declaration only: the config flags that the copied measurement code reads. */
public final class Flags {
    public static final Object LOOKUP_FLAG = "lookup";
    public static final Object QUERY_FLAG = "query";
    public static final Object FETCH_FLAG = "fetch";
    public static final Object READ_FLAG = "read";
    public static final Object RESOLVE_FLAG = "resolve";
}
