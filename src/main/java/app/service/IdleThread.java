package app.service;

import android.os.Process;

/**
 * A thread that waits at the lowest thread priority ({@link Process#THREAD_PRIORITY_LOWEST})
 * until it is interrupted.
 */
public final class IdleThread extends Thread {

    public IdleThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        // This is set inside run, so it applies to this thread and not to the creating thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

        synchronized (this) {
            try {
                while (true) {
                    // The loop absorbs spurious wakeups and notify calls; only interruption ends
                    // the thread.
                    wait();
                }
            } catch (InterruptedException ignore) {
            }
        }
    }
}
