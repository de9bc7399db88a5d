/*
 * Thread that runs runInBackground on itself and then posts a follow-up to the main looper of the
 * given context. On success it posts a PostedRunnable built with 22 and this thread; on failure it
 * posts a TaskRunnable built with 25, this thread and the exception.
 */
package app.network2;

import android.content.Context;
import android.os.Handler;

import app.tasks.TaskRunnable;

public abstract class BackgroundThread extends Thread {

    public final int code;
    public final Context context;
    public final ExceptionListener listener;

    public BackgroundThread(int code, Context context, ExceptionListener listener) {
        this.code = code;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // runInBackground declares no checked exceptions, so only runtime exceptions reach the
        // catch.
        try {
            runInBackground();
            // Each post makes a new Handler on the context's main looper, so the follow-up runs on
            // the main thread.
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new androidx.activity.PostedRunnable(22, this));
        } catch (Exception e) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new TaskRunnable(25, this, e));
        }
    }

    public abstract void runInBackground();

    public abstract void onPostExecute();
}
