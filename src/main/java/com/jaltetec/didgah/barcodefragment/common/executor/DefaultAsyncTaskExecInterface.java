/*
 * Starts an AsyncTask by calling the task's own execute with the given arguments.
 */
package com.jaltetec.didgah.barcodefragment.common.executor;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface
{
    @Override // com.jaltetec.didgah.barcodefragment.common.executor.AsyncTaskExecInterface
    public <T> void execute(AsyncTask<T, ?, ?> task, T... args)
    {
        // AsyncTask.execute must be called on the main thread and throws IllegalStateException if
        // this task was already started, so each task instance can pass through here only once.
        task.execute(args);
    }
}
