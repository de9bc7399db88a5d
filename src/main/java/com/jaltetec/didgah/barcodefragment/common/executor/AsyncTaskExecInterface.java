/*
 * Abstracts starting an AsyncTask with typed arguments; DefaultAsyncTaskExecInterface is the
 * implementation shown.
 */
package com.jaltetec.didgah.barcodefragment.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface
{
    <T> void execute(AsyncTask<T, ?, ?> task, T... args);
}
