package app.work.state;

/** Declaration only (WorkManager internals): the work configuration store. */
public class StateStore {
}
