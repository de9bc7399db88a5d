package app.executors;

/** Declaration only (Firebase internals). */
public final class MainThreadExecutor {
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
}
