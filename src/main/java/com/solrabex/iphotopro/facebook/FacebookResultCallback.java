/*
 * Connects a SimpleFacebook action listener to a bolts Task. A result completes the task, and a
 * failure or exception fails it and is logged.
 */
package com.solrabex.iphotopro.facebook;

import android.util.Log;

public class FacebookResultCallback<T> extends com.sromku.simple.fb.listeners.OnActionListener<T> {

    private static final String TAG = FacebookResultCallback.class.getSimpleName();

    /**
     * Each instance serves one request, because setResult and setError throw once the task is
     * already complete.
     */
    private bolts.TaskCompletionSource taskSource = bolts.Task.create();

    public bolts.Task<T> getTask() {
        return taskSource.getTask();
    }

    @Override
    public void onComplete(T result) {
        taskSource.setResult(result);


    }

    @Override
    public void onFail(String reason) {
        taskSource.setError(new Exception(reason));
        Log.e(TAG, "onFail, reason=" + reason);

    }

    @Override
    public void onException(Throwable exception) {
        // Wrapping keeps the original throwable as the cause of the task's error.
        taskSource.setError(new Exception(exception));
        Log.e(TAG, "onException", exception);
    }
}
