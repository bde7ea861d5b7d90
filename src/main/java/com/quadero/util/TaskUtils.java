/*
 * AsyncTask helper that passes a task, an executor and its parameters to AsyncTasks.execute and
 * returns that call's result.
 */
package com.quadero.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * AsyncTask helpers.
 */
public final class TaskUtils {

    private TaskUtils() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeOnExecutor(
            AsyncTask<Params, Progress, Result> task, Executor exec, Params... params) {
        return AsyncTasks.execute(task, exec, params);
    }
}
