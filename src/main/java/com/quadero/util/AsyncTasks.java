/*
 * Starts an AsyncTask on a caller-chosen executor where the platform supports it, and falls back
 * to plain execution on older releases.
 */
package com.quadero.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;

/**
 * Utils for AsyncTask.
 */
public class AsyncTasks {

    @SafeVarargs
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Executor exec, Params... params) {
        // Below Honeycomb the executor argument is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(exec, params);
        } else {
            task.execute(params);
        }
        return task;
    }

}
