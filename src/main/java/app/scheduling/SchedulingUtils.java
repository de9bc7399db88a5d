package app.scheduling;

import app.work.SchedulerSet;

/** Declaration only: schedules work of a library copy. */
public final class SchedulingUtils {
    public static void schedule(SchedulerSet schedulers, String id) {
    }
}
