package com.solrabex.iphotopro.facebook;

import android.util.Log;

public class FacebookResultCallback<T> extends com.e.a.a.c.a_2<T> {

    private static final String TAG = FacebookResultCallback.class.getSimpleName();

    private a.j taskSource = a.i.a();

    public a.i<T> getTask() {
        return taskSource.a();
    }

    @Override
    public void a(T result) {
        taskSource.b(result);


    }

    @Override
    public void a(String reason) {
        taskSource.b(new Exception(reason));
        Log.e(TAG, "onFail, reason=" + reason);

    }

    @Override
    public void a(Throwable exception) {
        taskSource.b(new Exception(exception));
        Log.e(TAG, "onException", exception);
    }
}
