package app.compat;

/**
 * Copy of a measurement-library internal: the host that owns the scheduler.
 */
public class ServiceHost {

    public Scheduler scheduler;

    public static void checkInitialized(Scheduler scheduler) {
        if (scheduler == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
