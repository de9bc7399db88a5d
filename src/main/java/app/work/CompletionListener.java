package app.work;

import app.workspec.WorkId;

/** Declaration only: hears that a unit of work finished. */
public interface CompletionListener {
    void onCompleted(WorkId id, boolean needsReschedule);
}
