package app.dispatch;

import app.work.WorkEntry;

/** Declaration only: a work dispatcher of a library copy. */
public interface WorkDispatcher {
    void dispatch(WorkEntry entry, int reason);
}
