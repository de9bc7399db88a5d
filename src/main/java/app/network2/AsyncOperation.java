/*
 * Base for work split into a background step run on the executor and a follow-up step posted to
 * the handler, keeping a listener and error code for failures.
 */
package app.network2;

import android.os.Handler;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.concurrent.Executor;

public abstract class AsyncOperation {
	public final ExceptionListener listener;

	public final int errorCode;
	public final Executor executor;
	public final Handler handler;

	public AsyncOperation(ExceptionListener listener, int errorCode, Executor executor, Handler handler) {
		this.listener = listener;
		this.errorCode = errorCode;
		this.executor = executor;
		this.handler = handler;
	}

	/**
	 * Type 0 makes the runnable call runInBackground on the executor thread and then post a type 1
	 * runnable that calls onPostExecute.
	 */
	public final void execute() {
		OperationRunnable runnable = new OperationRunnable(this, 0);
		this.executor.execute(runnable);
	}

	/**
	 * Any network request or heavy operation should be executed in this method.
	 */
	public abstract void runInBackground() throws Exception;

	public abstract void onPostExecute();

	/**
	 * Takes the executor and handler from the application's own fields.
	 */
	public AsyncOperation(BaseApplication application, ExceptionListener listener, int errorCode) {
		this(listener, errorCode, application.executor, application.handler);
	}
}
