package androidx.work.impl;

/** Declaration only: the WorkManager database as library-internal code copies name it. */
public abstract class WorkDatabase {
    public abstract app.workspec.WorkDao v();
}
