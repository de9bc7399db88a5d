/*
 * Handles uncaught thread exceptions by first readying the owning MeasurementCore's logger, then
 * logging the throwable on its error channel with contextName as the message. The method is
 * synchronized, so concurrent failures log one at a time.
 */
package app.compat;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final TaskRunner owner;
    public final String contextName;

    public UncaughtExceptionLogger(TaskRunner owner, String contextName) {
        super();
        this.owner = owner;
        this.contextName = contextName;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        Logger logger = ((MeasurementCore)this.owner.owner).logger;
        MeasurementCore.ensureLoggerReady(logger);
        logger.error.logWithCause(throwable, this.contextName);
    }
}
