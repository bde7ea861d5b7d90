package com.amazon.identity.auth.device.thread;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.amazon.identity.auth.device.utils.MAPLog;

/**
 * Listener that records a cancellation as its result and releases any caller waiting on it.
 */
public class AuthzCallbackFuture extends MAPCallbackFuture implements AuthorizationListener {

    static final String LOG_TAG = AuthzCallbackFuture.class.getName();

    private Bundle cancelResult;

    /**
     * Construct a listener without a callback.
     */
    public AuthzCallbackFuture() {
        // The cast picks the AuthorizationListener constructor, since a bare null would match both
        // single-argument constructors.
        this((AuthorizationListener) null);
    }

    /**
     * Construct a listener that notifies the given listener on completion.
     *
     * @param apiListener may be null
     */
    public AuthzCallbackFuture(final APIListener apiListener) {
        // Adapts an APIListener, which has no cancel method, so a cancel is only logged.
        super(new AuthorizationListener() {
            @Override
            public void onSuccess(final Bundle result) {
                if (apiListener != null) {
                    apiListener.onSuccess(result);
                }
            }

            @Override
            public void onError(final AuthError ae) {
                if (apiListener != null) {
                    apiListener.onError(ae);
                }
            }

            @Override
            public void onCancel(final Bundle result) {
                MAPLog.w(LOG_TAG, "onCancel called in for APIListener");
            }
        });
    }

    /**
     * Construct a listener that reports to the given callback.
     */
    public AuthzCallbackFuture(final AuthorizationListener callback) {
        super(callback);
    }

    @Override
    protected Bundle getResultHelper() {
        // A recorded cancel takes precedence over any other result.
        if (cancelResult != null) {
            return cancelResult;
        }
        return super.getResultHelper();
    }

    @Override
    public void onCancel(final Bundle response) {
        // The caller's bundle is changed in place, and a null response throws at the next line.
        cancelResult = response;
        cancelResult.putSerializable(AuthzConstants.BUNDLE_KEY.FUTURE.val, AuthzConstants.FUTURE_TYPE.CANCEL);
        // The result is stored before the latch is released so that waiting threads see it. The
        // callback may still be running after they wake.
        latch.countDown();
        callback.onCancel(cancelResult);
    }
}
