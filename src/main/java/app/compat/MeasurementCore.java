/*
 * Bundles config, local store, logger, clock and event logger with accessors for the session
 * tracker, app info and service connector. isEnabled returns false and sessionTracker returns
 * null.
 */
package app.compat;

/** Declaration only: the measurement core as the copied measurement code uses it. */
public class MeasurementCore {
    public Config config;
    public LocalStore store;
    public Logger logger;
    public g6.Clock clock;
    public EventLogger eventLogger;

    public boolean isEnabled() {
        return false;
    }

    public SessionTracker sessionTracker() {
        return null;
    }

    public AppInfo appInfo() {
        return new AppInfo();
    }

    /**
     * Builds a new connector on every call, so state set on one is not seen through the next;
     * appInfo does the same.
     */
    public ServiceConnector connector() {
        return new ServiceConnector();
    }

    /**
     * These three ensure methods return without checking anything.
     */
    public static void ensureStoreReady(LocalStore store) {
    }

    public static void ensureLoggerReady(Logger logger) {
    }

    public static void ensureEventLoggerReady(EventLogger eventLogger) {
    }

    public static class AppInfo {
        public String appId() {
            return null;
        }
    }

    /**
     * Each of the five methods takes an app id and one of the Flags values and returns null.
     */
    public static class Config {
        public Object lookup(String appId, Object flag) {
            return null;
        }

        public Object query(String appId, Object flag) {
            return null;
        }

        public Object fetch(String appId, Object flag) {
            return null;
        }

        public Object read(String appId, Object flag) {
            return null;
        }

        public Object resolve(String appId, Object flag) {
            return null;
        }
    }
}
