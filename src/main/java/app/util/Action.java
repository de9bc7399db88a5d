package app.util;

/**
 * A piece of work posted to run later, for example on the main thread.
 */
public interface Action {
    void perform();
}
