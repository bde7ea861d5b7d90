package com.solrabex.iphotopro.facebook;

import android.util.Log;

import com.e.a.a.b_2;
import com.e.a.a.c.c;

import java.util.List;

public class FacebookPermissionCallback implements c {

    private static final String TAG = FacebookPermissionCallback.class.getSimpleName();
    private bolts.TaskCompletionSource taskSource = bolts.Task.create();

    public bolts.Task<Void> getTask() {
        return taskSource.getTask();
    }

    @Override
    public void a(String key, List<b_2> acceptedPermissions, List<b_2> rejectedPermissions) {

        if(rejectedPermissions == null || rejectedPermissions.isEmpty()) {
            taskSource.setResult(null);
        } else {
            taskSource.trySetError(new Exception("All permission should be accepted"));
        }
    }

    @Override
    public void a(String reason) {
        if(taskSource.getTask().isCompleted()) {
            Log.e(TAG, "Calling on listener twice... anyway, the problem is :" + reason);
        } else {
            taskSource.setError(new Exception(reason));
        }
    }

    @Override
    public void a(Throwable exception) {
        if(taskSource.getTask().isCompleted()) {
            Log.e(TAG, "Calling on listener twice... anyway, the problem is :" + exception);
        } else {
            taskSource.setError(new Exception(exception));
        }
    }

}
