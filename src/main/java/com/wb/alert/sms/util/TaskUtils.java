/*
 * Shares AsyncTask's thread pool and cancels tasks that may still be running.
 */
package com.wb.alert.sms.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class TaskUtils {

	public static final Executor THREAD_POOL_EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

	public static void cancelTask(AsyncTask<?, ?, ?> task) {
		// A null or finished task is left alone; cancel(true) also interrupts one that is running.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}
}
