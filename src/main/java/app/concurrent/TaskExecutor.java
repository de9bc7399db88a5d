/*
 * Adapts several dispatch targets to the Executor interface. The kind chosen at construction
 * decides which object a runnable is posted to, and execute casts target to match that kind. Kind
 * and target must therefore be paired as the switch expects, or a ClassCastException follows. The
 * no-argument constructor pairs kind 3 with a main-looper Handler, which falls into the default
 * branch.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.y_2;

import java.util.concurrent.Executor;

import app.compat.Scheduler;
import app.compat.ServiceComponent;
import app.compat.ServiceHost;

public final class TaskExecutor implements Executor {

    // Selects how a runnable is dispatched to the target
    public final int kind;
    public final Object target;

    /**
     * The caller must match target to kind: kind 1 or any value above 2 needs a Handler, 2 needs a
     * ServiceComponent, and 0 needs the y_2 type.
     */
    public TaskExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            case 0:
                ((Handler) ((y_2) target).c).post(runnable);
                break;
            case 1:
                ((Handler) target).post(runnable);
                break;
            case 2:
                // The runnable goes to the scheduler held by the component's host rather than to
                // the component itself, and the host's check runs before every post on this path.
                Scheduler scheduler = ((ServiceHost) ((ServiceComponent) target).host).scheduler;
                ServiceHost.checkInitialized(scheduler);
                scheduler.post(runnable);
                break;
            default:
                ((Handler) target).post(runnable);
                break;
        }
    }

    public TaskExecutor() {
        this.kind = 3;
        this.target = new Handler(Looper.getMainLooper());
        Looper.getMainLooper();
    }

}
