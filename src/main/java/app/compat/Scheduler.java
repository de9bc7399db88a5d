package app.compat;

/**
 * Copy of a measurement-library internal: runs posted work on its worker.
 */
public abstract class Scheduler {

    public abstract void post(Runnable runnable);
}
