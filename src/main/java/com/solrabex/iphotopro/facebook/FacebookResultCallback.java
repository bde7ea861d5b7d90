package com.solrabex.iphotopro.facebook;

import android.util.Log;

public class FacebookResultCallback<T> extends com.e.a.a.c.a_2<T> {

    private static final String TAG = FacebookResultCallback.class.getSimpleName();

    private bolts.TaskCompletionSource taskSource = bolts.Task.create();

    public bolts.Task<T> getTask() {
        return taskSource.getTask();
    }

    @Override
    public void a(T result) {
        taskSource.setResult(result);


    }

    @Override
    public void a(String reason) {
        taskSource.setError(new Exception(reason));
        Log.e(TAG, "onFail, reason=" + reason);

    }

    @Override
    public void a(Throwable exception) {
        taskSource.setError(new Exception(exception));
        Log.e(TAG, "onException", exception);
    }
}
