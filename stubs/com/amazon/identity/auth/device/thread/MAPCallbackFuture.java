// Stand-in for Login with Amazon's MAPCallbackFuture, the base of AuthzCallbackFuture: it keeps the outcome
// of an authorization call, releases whoever waits on it (getResultHelper()) and hands the outcome on to the
// listener (a DefaultAuthorizationListener when none is given).
package com.amazon.identity.auth.device.thread;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;

import java.util.concurrent.CountDownLatch;

public abstract class MAPCallbackFuture {
    protected final AuthorizationListener callback;
    protected final CountDownLatch latch = new CountDownLatch(1);
    private Bundle result;

    protected MAPCallbackFuture(AuthorizationListener listener) {
        callback = listener != null ? listener : new DefaultAuthorizationListener();
    }

    public void onSuccess(Bundle response) {
        result = response;
        result.putSerializable(AuthzConstants.BUNDLE_KEY.FUTURE.val, AuthzConstants.FUTURE_TYPE.SUCCESS);
        latch.countDown();
        callback.onSuccess(response);
    }

    public void onError(AuthError error) {
        result = new Bundle();
        result.putSerializable(AuthzConstants.BUNDLE_KEY.FUTURE.val, AuthzConstants.FUTURE_TYPE.ERROR);
        result.putSerializable(AuthzConstants.BUNDLE_KEY.AUTH_ERROR.val, error);
        latch.countDown();
        callback.onError(error);
    }

    /** Waits for the outcome and returns its bundle. */
    protected Bundle getResultHelper() {
        try {
            latch.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
