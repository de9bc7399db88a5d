/*
 * Groups log channels by level; only error is created with the logger, the other eight start null
 * until assigned, and each Channel.log variant does nothing with its message.
 */
package app.compat;

/** Declaration only: the measurement logger and its channels by level. */
public class Logger {
    public final Channel error = new Channel();
    public Channel errorMonitored, errorNotMonitored, warning, warningMonitored, warningNotMonitored, info, debug, verbose;

    public static class Channel {
        public void log(String message) {
        }

        public void log(Object arg, String message) {
        }

        public void log(Object arg, Object arg2, String message) {
        }

        public void log(String message, Object arg, Object arg2, Object arg3) {
        }

        public void logWithCause(Throwable cause, String message) {
        }
    }
}
