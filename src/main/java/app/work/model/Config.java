package app.work.model;

/** Declaration only (WorkManager internals): a work configuration with its id. */
public class Config {
    public String id;
}
