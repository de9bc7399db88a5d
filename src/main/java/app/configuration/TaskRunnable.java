/*
 * Runs one of four deferred jobs chosen by kind0, using four untyped fields whose meaning depends
 * on that kind. Kinds 0 to 2 start an asset lookup through the data source with a fresh
 * AssetItemsLoader. Any other kind cancels a list of scheduled tasks for a config and schedules
 * them again.
 */
package app.configuration;

import android.app.Application;

import androidx.work.impl.WorkDatabase;

import app.asset.CallbackWrapper;
import app.asset.LoaderState;
import app.work.model.Config;
import app.work.scheduling.Task;
import app.work.scheduling.TaskScheduler;
import app.work.state.StateStore;

import java.util.List;

public final class TaskRunnable implements Runnable {

    public final int kind0;
    /**
     * Data source for kinds 0 to 2, the task list otherwise; second is the Application or the
     * Config, third the CallbackWrapper or StateStore, fourth the LoaderState or WorkDatabase.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.kind0 = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind0) {
            case 0:
                ((android.support.v4.media.session.DataSource) this.first).loadAssetGuardians((Application) this.second, new AssetItemsLoader((CallbackWrapper) this.third, (Application) this.second, 0), (LoaderState) this.fourth);
                return;
            case 1:
                ((android.support.v4.media.session.DataSource) this.first).loadAssetGroups((Application) this.second, new AssetItemsLoader((CallbackWrapper) this.third, (Application) this.second, 1), (LoaderState) this.fourth);
                return;
            // Cost-center loading builds its loader with kind 3, not 2.
            case 2:
                ((android.support.v4.media.session.DataSource) this.first).loadCostCenters((Application) this.second, new AssetItemsLoader((CallbackWrapper) this.third, (Application) this.second, 3), (LoaderState) this.fourth);
                return;
            default:
                List tasks = (List) this.first;
                Config config = (Config) this.second;
                StateStore stateStore = (StateStore) this.third;
                WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                // Every task is cancelled for the config id before any is scheduled again.
                for (Task task : (List<Task>) tasks) {
                    task.cancel(config.id);
                }
                TaskScheduler.scheduleAll(stateStore, workDatabase, tasks);
                return;
        }
    }
}
