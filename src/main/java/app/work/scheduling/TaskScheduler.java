/*
 * Static hook taking a state store, WorkManager database and task list; its body is empty.
 */
package app.work.scheduling;

import androidx.work.impl.WorkDatabase;

import app.work.state.StateStore;

import java.util.List;

/** Declaration only (WorkManager internals). */
public final class TaskScheduler {
    public static void scheduleAll(StateStore stateStore, WorkDatabase workDatabase, List tasks) {
    }
}
