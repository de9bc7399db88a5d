/*
 * Runnable that drives both steps of an AsyncOperation. Type 0 runs runInBackground on the current
 * thread, then posts either a type 1 runnable or a TaskRunnable built with 24 and the exception to
 * the operation's handler; any other type calls onPostExecute.
 */
package app.network2;

import android.os.Handler;

import app.tasks.TaskRunnable;

public final class OperationRunnable implements Runnable {

    public final int type;
    public final AsyncOperation operation;

    public OperationRunnable(AsyncOperation operation, int type) {
        this.type = type;
        this.operation = operation;
    }

    @Override
    public final void run() {
        int t = this.type;
        AsyncOperation o = this.operation;
        switch (t) {
            case 0:
                Handler handler = o.handler;
                try {
                    o.runInBackground();
                    handler.post(new OperationRunnable(o, 1));
                } catch (Exception e) {
                    handler.post(new TaskRunnable(24, o, e));
                }
                // Returning here keeps type 0 from falling through to onPostExecute.
                return;
            default:
                o.onPostExecute();
        }
    }
}
