/*
 * Turns the SimpleFacebook login callbacks into a Void Task. Login counts as successful only when
 * no permission was rejected. A failure or exception that comes after the task is already complete
 * is logged instead of being set again.
 */
package com.solrabex.iphotopro.facebook;

import android.util.Log;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.List;

public class FacebookPermissionCallback implements OnLoginListener {

    private static final String TAG = FacebookPermissionCallback.class.getSimpleName();
    private bolts.TaskCompletionSource taskSource = bolts.Task.create();

    public bolts.Task<Void> getTask() {
        return taskSource.getTask();
    }

    @Override
    public void onLogin(String key, List<Permission> acceptedPermissions, List<Permission> rejectedPermissions) {

        // A null or empty rejected list counts as full consent; any rejection fails the task.
        if(rejectedPermissions == null || rejectedPermissions.isEmpty()) {
            taskSource.setResult(null);
        } else {
            taskSource.trySetError(new Exception("All permission should be accepted"));
        }
    }

    @Override
    public void onFail(String reason) {
        // bolts setError throws on a completed task, so a later failure report is logged instead.
        if(taskSource.getTask().isCompleted()) {
            Log.e(TAG, "Calling on listener twice... anyway, the problem is :" + reason);
        } else {
            taskSource.setError(new Exception(reason));
        }
    }

    @Override
    public void onException(Throwable exception) {
        if(taskSource.getTask().isCompleted()) {
            Log.e(TAG, "Calling on listener twice... anyway, the problem is :" + exception);
        } else {
            taskSource.setError(new Exception(exception));
        }
    }

}
