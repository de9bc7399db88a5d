package app.compat;

/** Declaration only: the measurement logger and its error channel. */
public class Logger {
    public final Channel error = new Channel();

    public static class Channel {
        public void log(String message) {
        }

        public void logWithCause(Throwable cause, String message) {
        }
    }
}
