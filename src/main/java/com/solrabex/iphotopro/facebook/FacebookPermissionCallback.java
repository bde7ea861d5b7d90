package com.solrabex.iphotopro.facebook;

import android.util.Log;

import com.e.a.a.b_2;
import com.e.a.a.c.c;

import java.util.List;

public class FacebookPermissionCallback implements c {

    private static final String TAG = FacebookPermissionCallback.class.getSimpleName();
    private a.j taskSource = a.i.a();

    public a.i<Void> getTask() {
        return taskSource.a();
    }

    @Override
    public void a(String key, List<b_2> acceptedPermissions, List<b_2> rejectedPermissions) {

        if(rejectedPermissions == null || rejectedPermissions.isEmpty()) {
            taskSource.b((Object) null);
        } else {
            taskSource.a(new Exception("All permission should be accepted"));
        }
    }

    @Override
    public void a(String reason) {
        if(taskSource.a().b()) {
            Log.e(TAG, "Calling on listener twice... anyway, the problem is :" + reason);
        } else {
            taskSource.b(new Exception(reason));
        }
    }

    @Override
    public void a(Throwable exception) {
        if(taskSource.a().b()) {
            Log.e(TAG, "Calling on listener twice... anyway, the problem is :" + exception);
        } else {
            taskSource.b(new Exception(exception));
        }
    }

}
