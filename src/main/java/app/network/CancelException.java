package app.network;

/**
 * Thrown by a transfer when its listener asks to stop; the task then ends without reporting.
 */
public final class CancelException extends Exception {
    public CancelException() {
        super("Canceled");
    }
}
