package app.queries;

import java.util.Collections;

/** Declaration only: a database query step of a library copy. */
public final class QueryBlock {
    public final int kind;

    public QueryBlock(int kind) {
        this.kind = kind;
    }

    public static Object performBlocking(Object database, boolean readOnly, boolean inTransaction, QueryBlock block) {
        return Collections.emptyList();
    }
}
